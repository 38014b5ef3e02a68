/*
 * Shows example items as images whose size is computed from the screen width on each bind. The
 * isVideo flag is set once at construction and picks, for every item, the column split, the aspect
 * ratio, the image URL and whether the video icon shows. Row clicks go to an optional listener.
 */
package com.melritec.nwdn.pages.home.newhome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalritra.library.BaseActivity;

public class TaskExampleListAdapter extends BaseQuickAdapter<MainActionItem.Example, TaskExampleListAdapter.ShareItemViewHolder> {
    private BaseActivity activity;
    private boolean isVideo;

    public TaskExampleListAdapter(BaseActivity activity, int layoutResId, boolean isVideo) {
        super(layoutResId);
        this.activity = activity;
        this.isVideo = isVideo;
    }

    private OnTaskClickListener onTaskClickListener;

    @Override
    protected void convert(@NonNull ShareItemViewHolder holder, MainActionItem.Example example) {
        ViewGroup.LayoutParams layoutParams = holder.taskImage.getLayoutParams();
        if (isVideo) {
            //display image
            layoutParams.width = (int) ((DensityUtils.getScreenWidth() - AppContext.getDimension(R.dimen.dp_10) * 2 - AppContext.getDimension(R.dimen.dp_20) * 2 - AppContext.getDimension(R.dimen.dp_14)) / 2.0F);
            layoutParams.height = (int) (layoutParams.width / 1.9036144f);
            activity.getImageLoader().loadImage(example.coverUrl, 0, holder.taskImage);
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            //display image
            layoutParams.width = (int) ((DensityUtils.getScreenWidth() - AppContext.getDimension(R.dimen.dp_10) * 2 - AppContext.getDimension(R.dimen.dp_20) * 2 - AppContext.getDimension(R.dimen.dp_14) * 3) / 4.0F);
            layoutParams.height = (int) (layoutParams.width / 0.8192771f);
            activity.getImageLoader().loadImage(example.inputUrl, 0, holder.taskImage);
            holder.videoIcon.setVisibility(View.GONE);
        }
        holder.taskImage.setLayoutParams(layoutParams);

        // A listener is set on every bind so that a recycled row reports its current example. The
        // listener field is read at click time, so one set after binding still works, and while it
        // is null the click is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTaskClickListener != null) {
                    onTaskClickListener.onTaskClick(example);
                }
            }
        });
    }

    public void setOnOnTaskClickListener(OnTaskClickListener onShareClickListener) {
        this.onTaskClickListener = onShareClickListener;
    }

    public static class ShareItemViewHolder extends BaseViewHolder {
        public ImageView taskImage;
        public ImageView videoIcon;

        public ShareItemViewHolder(@NonNull View itemView) {
            super(itemView);
            taskImage = findView(R.id.taskImage);
            videoIcon = findView(R.id.videoIcon);
        }
    }

    public interface OnTaskClickListener {
        void onTaskClick(MainActionItem.Example example);
    }
}
