/*
 * The app's own package details.
 */
package com.rendario.galabasesdk.utils.appinfo;

import android.content.Context;

public class ApplicationInfoUtil {
    /** The app's version name, or "" when the package cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
