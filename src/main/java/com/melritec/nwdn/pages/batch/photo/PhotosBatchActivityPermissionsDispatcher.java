/*
 * Gates PhotosBatchActivity's onPermissionGranted behind the storage and camera permissions. The
 * activity calls onPermissionGrantedWithPermissionCheck, which runs the callback at once when all
 * three are held; otherwise it shows the activity's rationale dialog or asks the system directly.
 * The activity must pass the system's answer to onRequestPermissionsResult, which matches request
 * code 0 and ends in granted, denied or the permission-rationale view.
 */
package com.melritec.nwdn.pages.batch.photo;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhotosBatchActivityPermissionsDispatcher {
  private static final String[] PERMISSION_ONPERMISSIONGRANTED = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final int REQUEST_ONPERMISSIONGRANTED = 0;

  private PhotosBatchActivityPermissionsDispatcher() {
  }

  static void onPermissionGrantedWithPermissionCheck(@NonNull PhotosBatchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONGRANTED)) {
      target.onPermissionGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONGRANTED)) {
        // The dialog gets a request whose proceed asks the system with the same code and whose
        // cancel reports a denial.
        target.showRationaleDialog(new PhotosBatchActivityOnPermissionGrantedPermissionRequest(target));
      } else {
        // This request code sends the result back to the REQUEST_ONPERMISSIONGRANTED branch below.
        ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONGRANTED, REQUEST_ONPERMISSIONGRANTED);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull PhotosBatchActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONPERMISSIONGRANTED:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onPermissionGranted();
      } else {
        // A denial the system will no longer explain, as after "don't ask again", leads to
        // showPermissionRationale; any other denial goes to onPermissionDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONGRANTED)) {
          target.showPermissionRationale();
        } else {
          target.onPermissionDenied();
        }
      }
      break;
    }
  }

  private static final class PhotosBatchActivityOnPermissionGrantedPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so an open rationale dialog does not keep a finished activity alive; proceed and
     * cancel then do nothing.
     */
    private final WeakReference<PhotosBatchActivity> weakTarget;

    private PhotosBatchActivityOnPermissionGrantedPermissionRequest(PhotosBatchActivity target) {
      this.weakTarget = new WeakReference<PhotosBatchActivity>(target);
    }

    @Override
    public void proceed() {
      PhotosBatchActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONGRANTED, REQUEST_ONPERMISSIONGRANTED);
    }

    @Override
    public void cancel() {
      PhotosBatchActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
