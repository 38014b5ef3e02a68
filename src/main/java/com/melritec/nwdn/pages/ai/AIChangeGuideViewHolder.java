/*
 * Holds the ChangeLayout of one carousel page so AIChangeGuideAdapter can bind demo URLs to it.
 */
package com.melritec.nwdn.pages.ai;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.ChangeLayout;

public class AIChangeGuideViewHolder extends RecyclerView.ViewHolder {
    public ChangeLayout changeLayout;
    public AIChangeGuideViewHolder(@NonNull View itemView) {
        super(itemView);
        // The layout must contain face_change_banner; otherwise the field is null and binding
        // fails.
        changeLayout = itemView.findViewById(R.id.face_change_banner);
    }
}
