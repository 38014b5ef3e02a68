/*
 * Checks the storage and camera permissions before PhotosCropActivity.getMedia runs.
 * getMediaWithPermissionCheck calls getMedia at once when all are held; otherwise it either shows
 * the activity's rationale, whose PermissionRequest asks again or reports a denial, or asks the
 * system directly. The activity must pass its permission result to onRequestPermissionsResult,
 * which runs getMedia on a grant.
 */
package com.melritec.nwdn.widget.photoalbum;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhotosCropActivityPermissionsDispatcher {
  /**
   * All three must be granted; if any one is missing, getMedia waits for the rationale or the
   * request.
   */
  private static final String[] PERMISSION_GETMEDIA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final int REQUEST_GETMEDIA = 0;

  private PhotosCropActivityPermissionsDispatcher() {
  }

  static void getMediaWithPermissionCheck(@NonNull PhotosCropActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETMEDIA)) {
      target.getMedia();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMEDIA)) {
        target.showPermissionRationale(new PhotosCropActivityGetMediaPermissionRequest(target));
      } else {
        // This request code sends the result back to the REQUEST_GETMEDIA branch below.
        ActivityCompat.requestPermissions(target, PERMISSION_GETMEDIA, REQUEST_GETMEDIA);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull PhotosCropActivity target, int requestCode,
      @NonNull int[] grantResults) {
    // Results with any other request code are ignored.
    switch (requestCode) {
      case REQUEST_GETMEDIA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getMedia();
      } else {
        // After a denial, no rationale to show means the system will not ask again, so the
        // permission dialog is shown instead of reporting the denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMEDIA)) {
          target.showPermissionDialog();
        } else {
          target.onStorageDenied();
        }
      }
      break;
    }
  }

  private static final class PhotosCropActivityGetMediaPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale does not keep a finished activity alive; proceed and
     * cancel then do nothing.
     */
    private final WeakReference<PhotosCropActivity> weakTarget;

    private PhotosCropActivityGetMediaPermissionRequest(PhotosCropActivity target) {
      this.weakTarget = new WeakReference<PhotosCropActivity>(target);
    }

    @Override
    public void proceed() {
      PhotosCropActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETMEDIA, REQUEST_GETMEDIA);
    }

    @Override
    public void cancel() {
      PhotosCropActivity target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }
  }
}
