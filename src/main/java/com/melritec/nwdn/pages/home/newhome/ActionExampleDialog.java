package com.melritec.nwdn.pages.home.newhome;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalritra.library.BaseActivity;
import com.melritec.nwdn.R;

/**
 * Shows an action's examples before its task: a tap on an example, the start button and the
 * button that goes straight to the album each close the dialog and hand on to the callback.
 */
public class ActionExampleDialog extends Dialog {

    public interface Callback {
        void onTaskClick();

        void onExampleClick(MainActionItem.Example e);

        void onAltClick();
    }

    public ActionExampleDialog(BaseActivity activity, MainActionItem item, Callback callback) {
        super(activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_action_example);
        ((TextView) findViewById(R.id.exampleTitle)).setText(item.name);

        boolean isVideo = item.isVideoUpload();
        TaskExampleListAdapter adapter = new TaskExampleListAdapter(activity, R.layout.item_task_example, isVideo);
        adapter.setOnOnTaskClickListener(example -> {
            dismiss();
            callback.onExampleClick(example);
        });
        RecyclerView list = findViewById(R.id.exampleList);
        // the adapter sizes its pictures for two video or four photo examples a row
        list.setLayoutManager(new GridLayoutManager(activity, isVideo ? 2 : 4));
        list.setAdapter(adapter);
        adapter.setList(item.example);

        findViewById(R.id.exampleStart).setOnClickListener(v -> {
            dismiss();
            callback.onTaskClick();
        });
        findViewById(R.id.exampleAlbum).setOnClickListener(v -> {
            dismiss();
            callback.onAltClick();
        });
        findViewById(R.id.exampleClose).setOnClickListener(v -> dismiss());
    }
}
