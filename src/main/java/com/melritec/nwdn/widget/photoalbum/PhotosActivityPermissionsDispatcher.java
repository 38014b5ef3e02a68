package com.melritec.nwdn.widget.photoalbum;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhotosActivityPermissionsDispatcher {
  /**
   * All three permissions are asked for and checked as one group, so every one must be granted to
   * proceed.
   */
  private static final String[] PERMISSION_SHOWREADSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final int REQUEST_SHOWREADSTORAGE = 0;

  private PhotosActivityPermissionsDispatcher() {
  }

  /**
   * Shows the rationale before asking, when the system says one is due. Otherwise it asks at once.
   */
  static void showReadStorageWithPermissionCheck(@NonNull PhotosActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWREADSTORAGE)) {
      target.showReadStorage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWREADSTORAGE)) {
        target.showRationale(new PhotosActivityShowReadStoragePermissionRequest(target));
      } else {
        // This request code sends the result back to the REQUEST_SHOWREADSTORAGE branch below.
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWREADSTORAGE, REQUEST_SHOWREADSTORAGE);
      }
    }
  }

  /**
   * Any other request code is ignored.
   */
  static void onRequestPermissionsResult(@NonNull PhotosActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWREADSTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showReadStorage();
      } else {
        // After a denial, no rationale being due means the user chose never to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWREADSTORAGE)) {
          target.permissionOnNeverAskAgain();
        } else {
          target.permissionDenied();
        }
      }
      break;
    }
  }

  private static final class PhotosActivityShowReadStoragePermissionRequest implements PermissionRequest {
    /**
     * Weak, so a rationale left pending does not keep a finished activity alive.
     */
    private final WeakReference<PhotosActivity> weakTarget;

    private PhotosActivityShowReadStoragePermissionRequest(PhotosActivity target) {
      this.weakTarget = new WeakReference<PhotosActivity>(target);
    }

    @Override
    public void proceed() {
      PhotosActivity target = weakTarget.get();
      // Does nothing if the activity has already been collected.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWREADSTORAGE, REQUEST_SHOWREADSTORAGE);
    }

    @Override
    public void cancel() {
      PhotosActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
