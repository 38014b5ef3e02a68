/*
 * Stand-in for the createchance ImageEditor demo's editing screen (a demo project, never
 * published). There are no editing tools here: the screen shows the picture it was given, and its
 * share button writes the picture to the output path and hands that file to the ShareCallback.
 */
package com.createchance.imageeditordemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageEditActivity extends Activity {
    public static final String EXTRA_INPUT = "input_path";
    public static final String EXTRA_OUTPUT = "output_path";

    /** Shares the edited picture from the editor's screen. */
    public interface ShareCallback {
        void onShare(Activity activity, String sharedFile);
    }

    private static ShareCallback shareCallback;

    public static void start(Context context, String inputPath, String outputPath, ShareCallback callback) {
        shareCallback = callback;
        Intent intent = new Intent(context, ImageEditActivity.class)
                .putExtra(EXTRA_INPUT, inputPath)
                .putExtra(EXTRA_OUTPUT, outputPath);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String input = getIntent().getStringExtra(EXTRA_INPUT);
        String output = getIntent().getStringExtra(EXTRA_OUTPUT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(input));
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button share = new Button(this);
        share.setText(android.R.string.ok);
        share.setOnClickListener(v -> {
            if (copy(input, output) && shareCallback != null) {
                shareCallback.onShare(this, output);
            }
        });
        root.addView(share);
        setContentView(root);
    }

    private static boolean copy(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(new File(to))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
