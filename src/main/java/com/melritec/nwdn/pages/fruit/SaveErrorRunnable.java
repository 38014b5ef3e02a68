/*
 * Runs on the main thread after a video download fails. It re-enables the save view, shows the
 * message as an error, and logs it three ways: a download-error event, a statistics record with
 * the URL and task id, and a per-kind error event chosen by whether the type is "video".
 */
package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.log.StatisticsRequestParams;

class SaveErrorRunnable implements Runnable {
  final DownloadProgressCallback outer;
  final String message;

  SaveErrorRunnable(DownloadProgressCallback outer, final String message) {
    this.outer = outer;
    this.message = message;
  }

  @Override
  public void run() {
    outer.activity.saveView.setEnabled(true);
    outer.activity.showMessage("" + message, 1);
    StatisticsUtils.logVideoDownloadError(message);
    StatisticsRequestParams params = new StatisticsRequestParams();
    params.type = "video_download_error";
    params.log = message;
    params.url = outer.outputUrl;
    params.task_id = outer.taskId;
    StatisticsUtils.logStatistics(params);
    if ("video".equals(outer.type)) {
      StatisticsUtils.videoTaskErrorDownload("" + message);
    } else {
      StatisticsUtils.pictureTaskErrorDownload(outer.activity.fruitTask.type, "" + message);
    }
  }
}
