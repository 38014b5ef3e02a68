/*
 * Runs on the main thread after a video download finishes. It re-enables the save view, hides the
 * progress bar and shows the save-success toast. For video, videonormal-prefixed and videopro
 * types the save is logged only when a task fragment exists; for any other type it is always
 * logged. Both branches log the same event arguments.
 */
package com.melritec.nwdn.pages.fruit;

import android.view.View;

import com.melritec.nwdn.R;
import com.melritec.nwdn.log.StatisticsUtils;

class SaveSuccessRunnable implements Runnable {
  final DownloadProgressCallback outer;

  public SaveSuccessRunnable(DownloadProgressCallback outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.activity.saveView.setEnabled(true);
    outer.activity.binding.progress.setVisibility(View.GONE);
    if ("video".equals(outer.type)
        || (outer.type != null && outer.type.startsWith("videonormal"))
        || "videopro".equals(outer.type)) {
      if (outer.activity.taskFragment != null) {
        final String inputUrl = outer.activity.taskFragment.getSelectedInputUrl();
        final String outputUrl = outer.activity.taskFragment.getSelectedUrl();
        final String taskId = outer.activity.taskFragment.getCurrentID();
        StatisticsUtils.logSavePic(outer.activity.fruitTask.type, "video", "result");

      }
      outer.activity.showMessage(outer.activity.getString(R.string.media_save_success_tip), 0);
    } else {
      StatisticsUtils.logSavePic(outer.activity.fruitTask.type, "video", "result");
      outer.activity.showMessage(outer.activity.getString(R.string.media_save_success_tip), 0);

    }
  }
}
