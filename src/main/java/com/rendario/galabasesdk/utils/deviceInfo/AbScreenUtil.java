/*
 * Screen sizes in pixels, and laying a full-screen activity out into the display cutout (notch).
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AbScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * includeStatusBar false leaves out the status bar's height.
     */
    public static int getScreenHeight(Context context, boolean includeStatusBar) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (includeStatusBar) {
            return metrics.heightPixels;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return metrics.heightPixels - (id > 0 ? context.getResources().getDimensionPixelSize(id) : 0);
    }

    /**
     * useCutout true lets the activity's content reach into the notch on Android 9 and later.
     */
    public static void adaptNotchScreen(Activity activity, boolean useCutout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = useCutout
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(params);
        }
    }
}
