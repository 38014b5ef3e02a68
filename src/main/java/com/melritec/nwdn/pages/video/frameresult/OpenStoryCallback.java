package com.melritec.nwdn.pages.video.frameresult;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.f.d_2;
import com.sankuai.waimai.router.f.i;

// story 发布页面的路由回调
class OpenStoryCallback implements d_2 {
    final FrameResultActivity activity;

    OpenStoryCallback(FrameResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Both route callbacks are empty, so the story post page's outcome has no effect after
     * openStoryPost.
     */
    @Override
    public void c(@NonNull i request) {

    }

    @Override
    public void d(@NonNull i request, int resultCode) {

    }
}
