/*
 * gala_base_get_version_info_by_package_name: answers {"versionName", "versionCode"} of the named
 * installed app, or "" when it is not installed.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVersionInfoByPackageNameFunction implements GalaSdkIFunction {
    @Override
    public Object call(String packageName, Activity activity) {
        try {
            // Flags 0 ask only for the basic package info needed below.
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is the int field, so the reply has a plain number.
            return new JSONObject().put("versionName", info.versionName)
                    .put("versionCode", info.versionCode).toString();
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            return "";
        }
    }
}
