/*
 * Builds the router's intent for StoryTabHomeActivity; when the request carries a non-empty
 * "/story/post/new" string field, FLAG_ACTIVITY_CLEAR_TOP is set so an existing instance in the
 * task is reused and activities above it are closed.
 */
package com.melritec.nwdn.pages.story;

import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class StoryJumpHandler extends AbsActivityHandler {

    @Override
    protected Intent createIntent(UriRequest request) {
        String post_new = request.getStringField("/story/post/new");
        Intent intent = new Intent(request.getContext(), StoryTabHomeActivity.class);
        if (!TextUtils.isEmpty(post_new))
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
