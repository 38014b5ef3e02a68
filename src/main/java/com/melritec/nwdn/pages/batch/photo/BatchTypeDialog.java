/*
 * Builds one row per task type into a plain LinearLayout and rebuilds every row whenever the data
 * or the selection changes. setData and setSelected can be called in either order, since each call
 * redraws, and the mark shows once both are set. The listener is read when a row is tapped, so it
 * may be set before or after the rows exist.
 */
package com.melritec.nwdn.pages.batch.photo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;

import java.util.List;

/**
 * A bottom sheet listing the batch task types by name; the selected one is marked, and a tap
 * hands the type to the listener.
 */
public class BatchTypeDialog extends Dialog {
    /**
     * Holds the rows; refresh empties and refills it.
     */
    private final LinearLayout list;
    private OnItemClickListener listener;
    private List<BatchTaskItem> items;
    private BatchTaskItem selected;

    public interface OnItemClickListener {
        void onItemClick(BatchTaskItem item);
    }

    public BatchTypeDialog(@NonNull Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_batch_type);
        list = findViewById(R.id.typeList);
        // Set after setContentView: the window is pinned to the bottom, full width and content
        // height, with a transparent background so only the layout's own drawing shows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<BatchTaskItem> items) {
        this.items = items;
        refresh();
    }

    public void setSelected(BatchTaskItem item) {
        this.selected = item;
        refresh();
    }

    private void refresh() {
        list.removeAllViews();
        // Before setData, or with null data, the list stays empty.
        if (items == null) {
            return;
        }
        for (BatchTaskItem item : items) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_batch_type, list, false);
            row.setText(item.name);
            // types are the same when their task type is
            row.setSelected(selected != null && selected.taskType != null && selected.taskType.equals(item.taskType));
            // A tap neither changes the selection nor closes the dialog; the listener decides what
            // follows.
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            list.addView(row);
        }
    }
}
