/*
 * Reports whether the screen has a notch, and its size, as a string: "false", or a flag and a size
 * joined by an underscore, such as "true_80". On API 28 and above it asks the window's
 * DisplayCutout. Below that it tries vendor hooks in a fixed order, through reflection, a system
 * feature and a system property, and stops at the first hook that reports a notch. Each probe
 * catches its own errors and answers false, so a device without a given hook falls through to the
 * next.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.lang.reflect.Method;
import java.util.List;

// 获得手机刘海属性的方法
public class GetPhoneModelForChInScreen implements IFunction {
    final private String Model_HW = "CUTOUT_HW";
    final private String Model_Vivo = "CUTOUT_VIVO";
    final private String Model_Oppo = "CUTOUT_OPPO";

    @Override
    public Object call(String data, Activity activity) {
        String flag = "false";
        // On API 28 and above the vendor probes are never tried: a size of "0" keeps "false", and
        // otherwise the result is hasNotch_size. Root insets exist only once the decor view is
        // attached, so a call made too early yields "false".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String sSize = getNotchInScreenSizeAtAndroidP(activity);
            if ("0".equals(sSize)) {
            } else {
                flag = hasNotchInScreenAtAndroidP(activity)+ "_" + getNotchInScreenSizeAtAndroidP(activity);
            }
        }else if (hasNotchInScreenAtHW(activity)) {
            // Only the second element of the vendor array is reported.
            int[] sizes = getNotchInScreenSizeAtHW(activity);
            flag = "true_" + sizes[1];
        } else  if (hasNotchInScreenAtOppo(activity)){
            // A fixed size; nothing is queried from the device here.
            flag = "true_" + 80;
        } else if(hasNotchInScreenAtVoio(activity)) {
            // vivo 固定 27dp
            flag = "true_" + dip2px(activity, 27);
        }else if(hasNotchInScreenAtXiaomi(activity)) {
            // 小米固定 89
            flag = "true_" + 89;
        }
        return flag;
    }
    /**
     * Returns "true" only when a cutout exists and has at least one bounding rect; a missing decor
     * view, insets or cutout, or an empty rect list, all give "false".
     */
    private String hasNotchInScreenAtAndroidP(Activity a) {
        DisplayCutout cutout = null;
        View decorView = a.getWindow().getDecorView();
        if (decorView != null) {
            WindowInsets       insets = decorView.getRootWindowInsets();
            if (insets != null) {
                cutout =  insets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects != null && rects.size() != 0) {
                        return "true";
                    }
                } else {
                    return "false";
                }
            }
        }
        return "false";
    }
    /**
     * Returns, as a string, the first non-zero safe inset in left, right, top, bottom order, so a
     * left inset wins over a top one; "0" means there is no cutout or every inset is zero. All
     * four insets are logged on every call.
     */
    public String getNotchInScreenSizeAtAndroidP(Activity a) {
        DisplayCutout cutout = null;
        View decorView = a.getWindow().getDecorView();
        if (decorView != null) {
            WindowInsets       insets = decorView.getRootWindowInsets();
            if (insets != null) {
                cutout =  insets.getDisplayCutout();
                if (cutout != null) {
                    GalaLogManager.LogI( "安全区域距离屏幕左边的距离 SafeInsetLeft:" + cutout.getSafeInsetLeft());
                    GalaLogManager.LogI( "安全区域距离屏幕右边的距离 SafeInsetRight:" + cutout.getSafeInsetRight());
                    GalaLogManager.LogI( "安全区域距离屏幕顶部的距离 SafeInsetTop:" + cutout.getSafeInsetTop());
                    GalaLogManager.LogI( "安全区域距离屏幕底部的距离 SafeInsetBottom:" + cutout.getSafeInsetBottom());
                    //获取刘海的长度
                    if (cutout.getSafeInsetLeft() != 0) {
                        //左边的区域
                        return  cutout.getSafeInsetLeft()+"";
                    }
                    if (cutout.getSafeInsetRight() != 0) {
                        //右边的区域
                        return cutout.getSafeInsetRight()+"";
                    }
                    if (cutout.getSafeInsetTop() != 0) {
                        //顶部的区域
                        return cutout.getSafeInsetTop()+"";
                    }
                    if (cutout.getSafeInsetBottom() != 0) {
                        //底部的区域
                        return cutout.getSafeInsetBottom()+"";
                    }

                }
            }
        }
        return "0";
    }
    /**
     * 华为刘海屏判断
     * @param context
     * @return
     */
    public static boolean hasNotchInScreenAtHW(Context context) {
        // Starts false so that any reflection failure reports no notch.
        boolean ret = false;

        try {
            ClassLoader cl = context.getClassLoader();
            // Loaded through the context's class loader; the class exists only on some system
            // builds, so ClassNotFoundException is the normal outcome elsewhere.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so invoke ignores the Class object passed as its receiver.
            ret = (boolean)get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("ANE", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("ANE", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("ANE", "hasNotchInScreen Exception");
        } finally {
            // Returning from finally means ret is returned in every case, and any throwable still
            // in flight is discarded.
            return ret;
        }
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     * @param context
     * @return
     */
    public static int[] getNotchInScreenSizeAtHW(Context context) {
        // The default {0, 0} is returned when the hook is missing or fails.
        int[] ret = new int[]{0, 0};

        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[])get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }


    }

    public static boolean hasNotchInScreenAtOppo(Context context) {
        // True only when the device declares this system feature; the feature gives no size, so
        // call uses a fixed value for it.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有刘海
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角
    /**
     * Vivo 刘海屏判断
     * @param context
     * @return
     */
    public static boolean hasNotchInScreenAtVoio(Context context) {
        boolean ret = false;

        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Only NOTCH_IN_SCREEN_VOIO is passed to the static isFeatureSupport;
            // ROUNDED_IN_SCREEN_VOIO is not queried here.
            ret = (boolean)get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (ClassNotFoundException e) {
            Log.e("ANE", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("ANE", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("ANE", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * xiaomi 暂时不判断大小
     * 判断方法 0 代表没有刘海
     * @param context
     * @return
     */
    public static boolean hasNotchInScreenAtXiaomi(Activity context) {
        // Any value other than "1" counts as no notch.
        return  getProperty("ro.miui.notch", "0").equals("1");
    }
    /**
     * Reads a system property by calling the non-public static SystemProperties.get(key, def)
     * through reflection; if reflection throws, the stack trace is printed and defaultValue is
     * returned.
     */
    public static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)(get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 27 dp at density 2.75 gives
        // 74.25 + 0.5 = 74.75, which becomes 74.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
