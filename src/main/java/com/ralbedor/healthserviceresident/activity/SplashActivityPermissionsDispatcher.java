/*
 * Gates SplashActivity's work behind five runtime permissions: camera, audio recording, phone
 * state, and external storage read and write. doNeedsPermissionWithCheck does one of three things:
 * it runs the work at once, hands the activity a PermissionRequest to show as a rationale, or
 * fires the system request. The activity must forward its permission result to
 * onRequestPermissionsResult, which routes to doNeedsPermission, onPermissionDenied or
 * onNeverAskAgain. One shared request code ties each request to its result.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

  private SplashActivityPermissionsDispatcher() {
  }

  /**
   * Request code passed to the system and matched in onRequestPermissionsResult; any other code
   * falls to the default branch and is ignored.
   */
  private static final int REQUEST_DONEEDSPERMISSION = 0;

  private static final String[] PERMISSION_DONEEDSPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  static void doNeedsPermissionWithCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DONEEDSPERMISSION)) {
      target.doNeedsPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DONEEDSPERMISSION)) {
        target.showRationale(new DoNeedsPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_DONEEDSPERMISSION, REQUEST_DONEEDSPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DONEEDSPERMISSION:
        // Below target SDK 23 the decision rests on the permissions actually held, not on
        // grantResults, and missing ones are reported as a denial.
        if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_DONEEDSPERMISSION)))
        {
          target.onPermissionDenied();
        }
        else if (PermissionUtils.verifyPermissions(grantResults)) {  
          target.doNeedsPermission();
        } else {
          // A denial with no rationale to show means the user asked not to be prompted again, so
          // onNeverAskAgain is called instead of onPermissionDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DONEEDSPERMISSION)) {
            target.onNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class DoNeedsPermissionPermissionRequest implements PermissionRequest {
    /**
     * Weak reference so a pending rationale request does not keep the activity alive; proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<SplashActivity> weakTarget;

    private DoNeedsPermissionPermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<SplashActivity>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_DONEEDSPERMISSION, REQUEST_DONEEDSPERMISSION);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
