/*
 * Builds the pages of a banner carousel of face-change demos. Each page inflates the face_change
 * layout into an AIChangeGuideViewHolder. Binding passes the demo's input, output and template
 * URLs to that page's ChangeLayout.
 */
package com.melritec.nwdn.pages.ai;

import android.view.View;
import android.view.ViewGroup;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.ai.model.FaceChangeResult;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * The banner base class gets the demo list, so the number of pages follows the list it is given.
 */
public class AIChangeGuideAdapter extends BannerAdapter<FaceChangeResult.FaceDemoModel, AIChangeGuideViewHolder> {
    public AIChangeGuideAdapter(List<FaceChangeResult.FaceDemoModel> mDatas) {
        super(mDatas);
    }

    @Override
    public AIChangeGuideViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent,R.layout.face_change);
        return new AIChangeGuideViewHolder(view);
    }

    @Override
    public void onBindView(AIChangeGuideViewHolder holder, FaceChangeResult.FaceDemoModel data, int position, int size) {
        // The URLs are handed over unchecked, so whatever ChangeLayout does with a missing URL
        // applies here.
        holder.changeLayout.setUrlSource(data.input_url,data.output_url,data.template_url);
    }


}
