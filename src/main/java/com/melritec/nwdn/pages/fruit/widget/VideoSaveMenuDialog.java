/*
 * A choice dialog built on the shared choice layout, with a fixed title and two buttons. Each tap
 * dismisses the dialog and then passes the button's position to the OnItemClickListener.
 */
package com.melritec.nwdn.pages.fruit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;

/**
 * The two ways to keep a video result: item 0 saves it to the gallery, item 1 gets its link.
 */
public class VideoSaveMenuDialog extends Dialog {
    private OnItemClickListener listener;

    public VideoSaveMenuDialog(@NonNull Context context) {
        super(context);
        // A transparent window background, so only the layout's own shape is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fruit_choice, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tvChoiceContent)).setText(R.string.fruit_video_save_title);
        TextView save = view.findViewById(R.id.tvChoice1);
        save.setText(R.string.fruit_video_save_gallery);
        // Positions 0 and 1 are the values callers switch on: gallery save and link, in that
        // order.
        save.setOnClickListener(v -> onItem(0));
        TextView link = view.findViewById(R.id.tvChoice2);
        link.setText(R.string.fruit_video_save_link);
        link.setOnClickListener(v -> onItem(1));
    }

    private void onItem(int position) {
        // The dialog is dismissed before the listener runs, so anything the listener opens appears
        // with this dialog already gone. Without a listener, the tap only closes the dialog.
        dismiss();
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
