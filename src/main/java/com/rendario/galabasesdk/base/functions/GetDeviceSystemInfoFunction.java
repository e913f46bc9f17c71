/*
 * Answers a request for device and app facts. The caller sends a JSON object whose galaPhoneInfos
 * value names the wanted items joined by {#}, and call builds a JSON object with one string entry
 * per recognized name. Screen-cutout queries use the platform DisplayCutout API on API 28 and
 * above, and otherwise use reflective or system-feature probes in a fixed order. Identifier
 * entries depend on granted permissions, config switches, and whether optional SDK classes are
 * present.
 */
package com.rendario.galabasesdk.base.functions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.google.GalaGoogleManager;
import com.rendario.galabasesdk.msasdk.MSAManager;
import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.yidun.YiDunManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceSystemInfoFunction implements GalaSdkIFunction {
    /**
     * Flag passed to the reflective isFeatureSupport probe in hasNotchInScreenAtVoio.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;// 是否有圆角
    /**
     * Reassigned for every request that has at least one part, so it holds only the latest result.
     */
    private JSONObject returnJson;

    @Override
    public Object call(String paramString, Activity activity) {
        try {
            JSONObject mJs = new JSONObject(paramString);
            // split takes a regex, so the braces are escaped. For example, "System{#}CPU" yields
            // ["System","CPU"].
            String[] splitInfos = mJs.getString("galaPhoneInfos").split("\\{#\\}");
            // Zero parts occur only when the value is made entirely of separators, such as "{#}",
            // because trailing empty strings are dropped. An empty value gives one empty name and
            // so returns {}.
            if (splitInfos.length != 0) {
                returnJson = new JSONObject();
                // Names are matched case-sensitively. Unknown names are ignored, and a repeated
                // name just writes the same key again.
                for (String str : splitInfos) {
                    switch (str) {
                        case "System":
                            returnJson.put("System", "android");
                            break;
                        case "SysVersion":
                            returnJson.put("SysVersion", Build.VERSION.RELEASE);
                            break;
                        case "DevBrand":
                            returnJson.put("DevBrand", Build.BRAND);
                            break;
                        case "DevModel":
                            returnJson.put("DevModel", Build.MODEL);
                            break;
                        case "GameVersion":
                            try {
                                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                                // The integer versionCode is sent as text, for example "42".
                                String version = info.versionCode + "";
                                returnJson.put("GameVersion", version);
                            } catch (PackageManager.NameNotFoundException e) {
                                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                            }
                            break;
                        case "IsBand":
                            String isBandStr = "false";
                            // On API 28 and above only the platform cutout is consulted. Below
                            // that, the probes run in order and stop at the first one that reports
                            // true.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                isBandStr = hasNotchInScreenAtAndroidP(activity);
                            } else if (hasNotchInScreenAtHW(activity) ||
                                    hasNotchInScreenAtOppo(activity) ||
                                    hasNotchInScreenAtVoio(activity) ||
                                    hasNotchInScreenAtXiaomi(activity)) {
                                isBandStr = "true";
                            }
                            returnJson.put("IsBand", isBandStr);
                            break;
                        case "BandHeight":
                            // Each branch mirrors the IsBand order, so the height comes from the
                            // same probe that would report the cutout.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                returnJson.put("BandHeight", getNotchInScreenSizeAtAndroidP(activity));
                            } else if (hasNotchInScreenAtHW(activity)) {
                                // Index 1 of the array from getNotchInScreenSizeAtHW. That array
                                // is {0,0} when the reflective call fails, which gives "0".
                                returnJson.put("BandHeight", getNotchInScreenSizeAtHW(activity)[1] + "");
                            } else if (hasNotchInScreenAtOppo(activity)) {
                                returnJson.put("BandHeight", "80");
                            } else if (hasNotchInScreenAtVoio(activity)) {
                                // dip2px converts 27 dp using screen density. At density 3.0,
                                // 27*3+0.5 = 81.5, which truncates to 81.
                                returnJson.put("BandHeight", dip2px(activity, 27) + "");
                            } else if (hasNotchInScreenAtXiaomi(activity)) {
                                returnJson.put("BandHeight", "89");
                            } else {
                                returnJson.put("BandHeight", "0");
                            }
                            break;
                        case "CameraJurisdiction":
                            // Reported as the strings "true" or "false", not JSON booleans.
                            returnJson.put("CameraJurisdiction", checkCameraPermission(activity));
                            break;
                        case "SupportRePlay":
                            //默认不支持
                            returnJson.put("SupportRePlay", "false");
                            break;
                        case "TimeZone":
                            TimeZone t = TimeZone.getDefault();
                            // Raw offset in milliseconds, ignoring daylight saving. A UTC+8 zone
                            // gives "28800000".
                            returnJson.put("TimeZone", t.getRawOffset() + "");
                            break;
                        case "Imei":
                            // The IMEI is read only while READ_PHONE_STATE is granted.
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) { // 检查权限
                                returnJson.put("Imei", DeviceInfoUtil.getIMEIStatus(activity));
                            } else {
                                // Without the permission, a fixed string of fifteen zeros is
                                // returned instead of calling DeviceInfoUtil.
                                returnJson.put("Imei", "000000000000000");
                            }
                            break;
                        case "GAID":
                            // With the config switch off, GAID is present but empty.
                            if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_google_switch.name())) {
                                returnJson.put("GAID", GalaGoogleManager.getGAID());
                            } else {
                                returnJson.put("GAID", "");
                            }
                            break;
                        case "OAID":
                            // MSAManager is referenced only after ClassUtil reports that its class
                            // is present.
                            if (!ClassUtil.checkIfExistsClass("com.rendario.galabasesdk.msasdk.MSAManager")) {
                                returnJson.put("OAID", "");
                            } else {
                                // OAID_ids is read as JSON with isSupport and OAID keys. If it
                                // fails to parse, the OAID key is left out entirely rather than
                                // set to empty.
                                if (!"".equals(MSAManager.OAID_ids)) {
                                    try {
                                        JSONObject oaidJson = new JSONObject(MSAManager.OAID_ids);
                                        if (oaidJson.getBoolean("isSupport"))
                                            returnJson.put("OAID", oaidJson.getString("OAID"));
                                        else
                                            returnJson.put("OAID", "");
                                    } catch (JSONException e) {
                                        GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                                    }
                                } else
                                    returnJson.put("OAID", "");
                            }
                            break;
                        case "DeviceInfoJson":
                            // Unlike the single-item cases, missing identifiers are left out of
                            // this nested object instead of being written as empty strings.
                            JSONObject idJson = new JSONObject();
                            // ANDROID_ID is read without any permission check, so androidid is
                            // always attempted.
                            idJson.put("androidid", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) { // 检查权限
                                idJson.put("imei", DeviceInfoUtil.getIMEIStatus(activity));
                            }
                            if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_google_switch.name())) {
                                idJson.put("gaid", GalaGoogleManager.getGAID());
                            }
                            if (ClassUtil.checkIfExistsClass("com.rendario.galabasesdk.msasdk.MSAManager")
                                    && !"".equals(MSAManager.OAID_ids)) {
                                try {
                                    JSONObject oaidJson = new JSONObject(MSAManager.OAID_ids);
                                    if (oaidJson.getBoolean("isSupport"))
                                        idJson.put("oaid", oaidJson.getString("OAID"));
                                } catch (JSONException e) {
                                    GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                                }
                            }
                            // galaid is always written as an empty string.
                            idJson.put("galaid", "");
                            // Stored as a string, so the caller must parse this value a second
                            // time.
                            returnJson.put("DeviceInfoJson", idJson.toString());
                            break;
                        case "CutoutPosition":
                            // Empty string unless the device reports a cutout on API 28 or above;
                            // see getCutoutParameter for the format.
                            returnJson.put("CutoutPosition", getCutoutParameter(activity));
                            break;
                        case "DeviceIdToken":
                            // Reads whatever token YiDunManager currently holds, or an empty
                            // string when its class is absent.
                            if (!ClassUtil.checkIfExistsClass("com.rendario.yidun.YiDunManager")) {
                                returnJson.put("DeviceIdToken", "");
                            } else {
                                returnJson.put("DeviceIdToken", YiDunManager.getInstance().getToken());
                            }
                            break;
                        // Adds no key to the result; it only asks YiDunManager to refresh when the
                        // class is present.
                        case "GetDeviceIdToken":
                            if (ClassUtil.checkIfExistsClass("com.rendario.yidun.YiDunManager")) {
                                YiDunManager.getInstance().refreshToken();
                            }
                            break;
                        case "CPU":
                            returnJson.put("CPU", DeviceInfoUtil.getCpuName());
                            break;
                        case "GALAID":
                            returnJson.put("GALAID", "");
                            break;
                        default:
                            break;
                    }
                }
                // Keys appear only for names that were requested and recognized.
                return returnJson.toString();
            }
            return "";
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        return "";
    }

    //是否有刘海
    @RequiresApi(api = Build.VERSION_CODES.P)
    private String hasNotchInScreenAtAndroidP(Activity activity) {
        // Returns "true" only when the attached window reports a cutout with at least one bounding
        // rect. Before the view is attached, getRootWindowInsets gives null and the result is
        // "false".
        final View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout == null) {
                    return "false";
                } else {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        return "false";
                    } else {
                        return "true";
                    }
                }
            }
        }
        return "false";
    }

    //刘海占用屏幕宽度，不占用则给默认值“0”
    @RequiresApi(api = Build.VERSION_CODES.P)
    public String getNotchInScreenSizeAtAndroidP(Activity activity) {
        // Returns the first non-zero safe inset, checked in the order left, right, top, bottom, in
        // pixels. For example, insets 0,0,96,0 give "96", and all zeros fall through to "0".
        final View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout == null)
                    return "0";
                else {
                    GalaLogManager.LogI("安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                    GalaLogManager.LogI("安全区域距离屏幕右边的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                    GalaLogManager.LogI("安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
                    GalaLogManager.LogI("安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());
                    if (displayCutout.getSafeInsetLeft() != 0)
                        return displayCutout.getSafeInsetLeft() + "";
                    else if (displayCutout.getSafeInsetRight() != 0)
                        return displayCutout.getSafeInsetRight() + "";
                    else if (displayCutout.getSafeInsetTop() != 0)
                        return displayCutout.getSafeInsetTop() + "";
                    else if (displayCutout.getSafeInsetBottom() != 0)
                        return displayCutout.getSafeInsetBottom() + "";
                }
            }
        }
        return "0";
    }

    /**
     * 判断是否有华为刘海屏
     */
    public static boolean hasNotchInScreenAtHW(Context context) {
        // Calls the static hasNotchInScreen of HwNotchSizeUtil through the context's class loader.
        // Any failure, including a missing class, is logged, and the return in finally yields
        // false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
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
     * 获取华为刘海屏尺寸
     */
    public static int[] getNotchInScreenSizeAtHW(Context context) {
        // Starts as {0,0}, so a failed lookup reports zero size instead of null.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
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

    /**
     * 判断是否有OPPO刘海屏
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        // Pure feature lookup with no reflection, so it cannot throw for a missing class.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断是否有VOIO刘海屏
     */
    public static boolean hasNotchInScreenAtVoio(Context context) {
        // Invokes the static isFeatureSupport of FtFeature with NOTCH_IN_SCREEN_VOIO. Every
        // failure path returns false through finally.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class xiaoMiMINotch = cl.loadClass("android.util.FtFeature"); //判断VOIO是否有刘海
            Method get = xiaoMiMINotch.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(xiaoMiMINotch, NOTCH_IN_SCREEN_VOIO);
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
     * 判断是否有小米刘海屏
     */
    public static boolean hasNotchInScreenAtXiaomi(Activity activity) {
        // True only when the property text is exactly "1".
        return getProperty("ro.miui.notch", "0").equals("1");
    }

    /**
     * Reads a system property through reflection on SystemProperties.
     */
    public static String getProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            // The value comes from SystemProperties.get with defaultValue as its fallback, which
            // is also returned if the reflective call throws.
            value = (String) method.invoke(clazz, property, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return value;
        }
    }

    /**
     * 格式转换
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 10 dp at density 2.75 gives 27.5+0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private String checkCameraPermission(Context context) {
        String CameraIsopen = "false";
        String[] permissions = {
                Manifest.permission.CAMERA};

        try {
            // Apps targeting API 23 or later use a plain runtime permission check. Older targets
            // use PermissionChecker, which also takes app-op state into account.
            if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED)
                    CameraIsopen = "true";
            } else {
                if (PermissionChecker.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED)
                    CameraIsopen = "true";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the answer stays "false".
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        return CameraIsopen;
    }

    /**
     * Builds "left|top|right|bottom{#}side|position" from the first cutout rect. Example: rect
     * (500,0,580,96) on a 1080-wide screen with a top inset of 96 gives side Top and
     * (580-(580-500)/2)/1080 = 0.5, which is Middle, so the result is "500|0|580|96{#}Top|Middle".
     */
    private String getCutoutParameter(Activity activity) {
        int screenWidth = 0;
        int screenHeight = 0;
        int cutoutHeight = 0;
        int cutoutWidth = 0;
        int cutoutLeftPosition = 0;
        int cutoutTopPosition = 0;
        Direction position = null;
        Direction side = null;
        int cutoutSide_left = 0;
        int cutoutSide_right = 0;
        int cutoutSide_top = 0;
        int cutoutSide_bottom = 0;
        String str = "";
        double relativePartion = 0.0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final View decorView = activity.getWindow().getDecorView();
                if (decorView != null) {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            List<Rect> rects = displayCutout.getBoundingRects();
                            if (rects == null || rects.size() == 0) {

                            } else {
                                // Screen size is read only when a cutout rect exists, because it
                                // is needed only for the position ratio.
                                Display display = activity.getWindowManager().getDefaultDisplay();
                                screenWidth = display.getWidth();
                                screenHeight = display.getHeight();

                                cutoutSide_left = displayCutout.getSafeInsetLeft();
                                cutoutSide_right = displayCutout.getSafeInsetRight();
                                cutoutSide_top = displayCutout.getSafeInsetTop();
                                cutoutSide_bottom = displayCutout.getSafeInsetBottom();

                                // Only the first bounding rect is used. cutoutWidth and
                                // cutoutHeight hold the rect's right and bottom edges, not its
                                // size.
                                cutoutLeftPosition = rects.get(0).left;
                                cutoutTopPosition = rects.get(0).top;
                                cutoutWidth = rects.get(0).right;
                                cutoutHeight = rects.get(0).bottom;

                                // The side is the first non-zero safe inset in the order left,
                                // right, top, bottom, matching getNotchInScreenSizeAtAndroidP.
                                if (cutoutSide_left > 0) {
                                    side = Direction.Left;
                                } else if (cutoutSide_right > 0) {
                                    side = Direction.Right;
                                } else if (cutoutSide_top > 0) {
                                    side = Direction.Top;
                                } else if (cutoutSide_bottom > 0) {
                                    side = Direction.Bottom;
                                } else {
                                    side = null;
                                }
                                switch (side) {
                                    case Left:
                                    case Right:
                                        // Computes the midpoint of the rect's vertical span as a
                                        // fraction of screen height. For example, top 900 and
                                        // bottom 1100 on a 2000-high screen give (1100-100)/2000 =
                                        // 0.5, which is Middle. Above 0.6 is Bottom and below 0.4
                                        // is Top.
                                        relativePartion = (cutoutHeight - (cutoutHeight - cutoutTopPosition) / 2.0f) / screenHeight;
                                        if (relativePartion > 0.6)
                                            position = Direction.Bottom;
                                        else if (relativePartion < 0.4)
                                            position = Direction.Top;
                                        else
                                            position = Direction.Middle;
                                        break;
                                    case Top:
                                    case Bottom:
                                        // Same midpoint rule on the horizontal span. For example,
                                        // left 0 and right 200 on a 1000-wide screen give 0.1,
                                        // which is Left.
                                        relativePartion = (cutoutWidth - (cutoutWidth - cutoutLeftPosition) / 2.0f) / screenWidth;
                                        if (relativePartion > 0.6)
                                            position = Direction.Right;
                                        else if (relativePartion < 0.4)
                                            position = Direction.Left;
                                        else
                                            position = Direction.Middle;
                                        break;
                                }
                                // The rect's raw edges are written in pixels, followed by the side
                                // and the position along that side.
                                str = rects.get(0).left + "|" + rects.get(0).top + "|" + rects.get(0).right + "|" + rects.get(0).bottom;
                                str += "{#}" + side + "|" + position;
                                GalaLogManager.LogD("刘海位置数据：" + str);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and leaves str empty, since str is assigned only after every
            // value is computed.
            Log.e("GalaLogManager", Log.getStackTraceString(e));
        }
        // Empty string below API 28, before the window is attached, or when no cutout rect is
        // reported.
        return str;
    }

    /**
     * Values are written into the reply by string concatenation, so their names, such as "Top",
     * appear verbatim.
     */
    enum Direction {
        Left, Right, Top, Bottom, Middle;
    }
}
