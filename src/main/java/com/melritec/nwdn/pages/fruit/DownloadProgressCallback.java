/*
 * Relays the progress of one video download to FruitsActivity. For a videopro task each step goes
 * to the task fragment's per-item progress, keyed by outputUrl and taskId; for other tasks it goes
 * to the activity's progress bar. Failure resets the item to 0 and success sets it to 100. Each
 * then posts a runnable to the root view, so the follow-up UI work runs on the main thread.
 */
package com.melritec.nwdn.pages.fruit;

class DownloadProgressCallback implements DownloadCallback {
  final FruitsActivity activity;
  final String type;
  final String taskId;
  final String outputUrl;

  DownloadProgressCallback(FruitsActivity activity, String outputUrl, String taskId, String type) {
    this.activity = activity;
    this.outputUrl = outputUrl;
    this.taskId = taskId;
    this.type = type;
  }

  @Override
  public void onProgress(int progress) {
    if ("videopro".equals(activity.fruitTask.type)) {
      if (activity.taskFragment != null) {
        activity.taskFragment.onProgress(outputUrl, taskId, progress);
      }
    } else {
      activity.binding.progress.setProgress(progress);
    }
  }

  @Override
  public void onFailure(int code, String message) {
    if (activity.taskFragment != null) {
      activity.taskFragment.onProgress(outputUrl, taskId, 0);
    }
    Runnable runnable = new SaveErrorRunnable(this, message);
    activity.binding.getRoot().post(runnable);
  }

  @Override
  public void onSuccess(int code, String fileUri, String filePath) {
    if (activity.taskFragment != null) {
      activity.taskFragment.onProgress(outputUrl, taskId, 100);
    }
    Runnable runnable = new SaveSuccessRunnable(this);
    activity.binding.getRoot().post(runnable);
  }
}
