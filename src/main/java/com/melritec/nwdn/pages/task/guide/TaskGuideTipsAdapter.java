/*
 * Shows guide tips in a RecyclerView, each row an icon loaded from a URL above a line of text. The
 * list is given to the constructor or replaced through setDatas, which swaps the reference and
 * redraws every row. onBindViewHolder reads the row at the bound position from that same list.
 * onCreateViewHolder returns the adapter's own holder on every call, so the type check in binding
 * always passes for holders this adapter creates.
 */
package com.melritec.nwdn.pages.task.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.task.guide.model.TaskGuideFuncs;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskGuideTipsAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    /**
     * May be null when the constructor is given null; getItemCount reports 0 in that case, and
     * setDatas never stores null.
     */
    private List<TaskGuideFuncs> funcs;
    private ImageLoader mImageLoader;


    public TaskGuideTipsAdapter(Activity activity, ArrayList<TaskGuideFuncs> funcs) {
        this.funcs = funcs;
        mInflater = LayoutInflater.from(activity);
        mImageLoader = new ImageLoader(activity);
    }

    public void setDatas(List<TaskGuideFuncs> funcs){
        // The caller's list is kept by reference, so changing it later without calling this method
        // leaves the rows out of step with the data.
        this.funcs = funcs == null ? new ArrayList<>() : funcs;
        // No item-level change information exists, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskGuideTipsHolder(mInflater.inflate(R.layout.activity_task_guide_image_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TaskGuideTipsHolder){
            final TaskGuideFuncs item = funcs.get(position);

            // An empty icon or content clears that field instead of loading or setting it.
            if (!StringUtils.isEmpty(item.icon)) {
                mImageLoader.loadImage(item.icon, 0, ((TaskGuideTipsHolder) holder).ivImg);
            } else {
                ((TaskGuideTipsHolder) holder).ivImg.setImageDrawable(null);
            }

            if(!StringUtils.isEmpty(item.content)){
                ((TaskGuideTipsHolder) holder).tvName.setText(item.content);
            } else {
                ((TaskGuideTipsHolder) holder).tvName.setText("");
            }

        }
    }

    @Override
    public int getItemCount() {
        // Only the constructor can leave the list null, because setDatas turns null into an empty
        // list.
        if(funcs == null) return 0;
        return funcs.size();
    }

    /**
     * Looks up the icon and text views once per inflated row, so binding a recycled row does not
     * search the view tree again.
     */
    public class TaskGuideTipsHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;

        TaskGuideTipsHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

}
