/*
 * Handles the upload-config response for a story image. onStart shows the activity's loading
 * spinner. A code 0 uploads the file with UploadUtils and passes the outcome to StoryPostCallback,
 * while a failure or non-zero code hides the spinner and shows the message as a toast. The fields
 * carry the post data through to StoryPostCallback, which reads them through its outer reference.
 */
package com.melritec.nwdn.pages.fruit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import java.io.File;

class OssUploadCallback extends ResponseCallback<OssConfigResult> {

  final File file;
  final String inputUrl;
  final String id;
  final String type;
  final Context context;
  FruitsActivity activity;


  OssUploadCallback(FruitsActivity activity, File file, String inputUrl, String id, String type, Context context) {
    this.activity = activity;
    this.file = file;
    this.inputUrl = inputUrl;
    this.id = id;
    this.type = type;
    this.context = context;
  }

  @Override
  public void onFailed(int errorCode, String msg) {
    super.onFailed(errorCode, msg);
    activity.hideLoading();
    AppToast.show(msg);
  }

  @Override
  public void onStart() {
    super.onStart();
    activity.showLoading("");
  }

  @Override
  public void onSuccess(int code, String msg, @NonNull OssConfigResult data) {
    if (code == 0) {
      UploadUtils.uploadFile("frame water", data, file, new StoryPostCallback(this));
    } else {
      activity.hideLoading();
      AppToast.show(msg);
    }
  }
}
