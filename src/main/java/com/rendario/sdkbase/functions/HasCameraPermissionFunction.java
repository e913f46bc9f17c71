/*
 * Answers "true" or "false" for whether the camera permission is granted, using the app's own
 * targetSdkVersion to choose which check runs.
 */
package com.rendario.sdkbase.functions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public class HasCameraPermissionFunction implements IFunction {
    private String[] permissions = new String[]{Manifest.permission.CAMERA};

    @Override
    public Object call(String data, Activity activity) {
        String granted = "false";
        try {
            int sdkVersion = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0).applicationInfo.targetSdkVersion;
            // From target 23 up, runtime permissions apply and ContextCompat reports the grant;
            // below it, PermissionChecker also takes into account app-op restrictions placed on an
            // install-time grant.
            if (sdkVersion >= 23) {
                granted 	= (ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED ? "true":"false");
            } else {
                granted 	= (PermissionChecker.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED ? "true":"false");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the answer stays "false".
            e.printStackTrace();
        }

        return granted;
    }
}
