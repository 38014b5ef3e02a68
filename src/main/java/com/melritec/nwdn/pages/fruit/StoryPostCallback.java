/*
 * Receives the result of uploading an edited image for a story post. On success it dismisses the
 * share menu if that is still showing. It then opens the story page with the original input URL,
 * the uploaded file's URL, and the id and type held by OssUploadCallback. A failure message
 * containing SSL opens SslErrorDialog, any other failure shows a toast, and onTerminal hides the
 * spinner shown by OssUploadCallback.onStart.
 */
package com.melritec.nwdn.pages.fruit;

import androidx.annotation.NonNull;

import com.melritec.nwdn.dialog.ssl.SslErrorDialog;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import retrofit2.Call;

class StoryPostCallback extends ResponseCallback<String> {
  final OssUploadCallback outer;

  StoryPostCallback(OssUploadCallback outer) {
    this.outer = outer;
  }

  @Override
  public void onFailed(int errorCode, String msg) {
    super.onFailed(errorCode, msg);
    if (StringUtils.notEmpty(msg) && msg.contains("SSL")) {
      new SslErrorDialog(outer.activity).showError(msg, false);
    } else {
      AppToast.show(msg);
    }
  }

  @Override
  public void onTerminal(Call call) {
    super.onTerminal(call);
    outer.activity.hideLoading();
  }

  @Override
  public void onSuccess(int code, String msg, @NonNull String url) {
    if (outer.activity.shareMenu != null && outer.activity.shareMenu.isShowing()) {
      outer.activity.shareMenu.dismiss();
    }
    StoryNewPostParam param = new StoryNewPostParam(outer.inputUrl, url,
            outer.id, outer.type);
    new com.sankuai.waimai.router.common.DefaultUriRequest(outer.context, "/story/post/new")
            .putExtra("new_story", param)
            .onComplete(new StoryRouterCallback(this))
            .start();
  }
}
