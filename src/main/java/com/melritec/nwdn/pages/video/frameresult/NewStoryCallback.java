package com.melritec.nwdn.pages.video.frameresult;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.f.d_2;
import com.sankuai.waimai.router.f.i;

// story 发布页面的路由回调
class NewStoryCallback implements d_2 {
    final FrameResultActivity activity;

    NewStoryCallback(FrameResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Both route callbacks are empty, so the outcome of posting from the share dialog has no
     * effect here.
     */
    @Override
    public void c(@NonNull i request) {

    }

    @Override
    public void d(@NonNull i request, int resultCode) {

    }
}
