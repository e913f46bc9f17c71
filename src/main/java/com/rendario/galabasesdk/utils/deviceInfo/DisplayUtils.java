/*
 * Display queries: whether the screen is currently in landscape.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtils {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
