/*
 * Completion listener passed to the router when the new-story page is opened from the share
 * target. It holds the activity, but both callbacks have empty bodies, so success and error
 * produce no action.
 */
package com.melritec.nwdn.pages.video.frameresult;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

// story 发布页面的路由回调
class NewStoryCallback implements OnCompleteListener {
    final FrameResultActivity activity;

    NewStoryCallback(FrameResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull UriRequest request) {

    }

    @Override
    public void onError(@NonNull UriRequest request, int resultCode) {

    }
}
