/*
 * Keeps process-wide app and session state in public static fields that any code may read or
 * overwrite, with no synchronization. initData fills in the launch time, package, version and
 * manifest meta-data from the Activity. Session fields such as token, team and server are left for
 * other code to set. toStaticString formats them into multi-line text for logging.
 */
package com.rendario.sdkbase;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rendario.sdkbase.log.ULog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SDKData {
    public static long startTime;
    public static Activity activity;
    public static String packageName;
    public static int versionCode;
    public static String versionName;
    public static String APP_URL;
    public static String WECHAT_APPKEY;
    public static String QQ_APPID;
    public static String GOOGLE_CLIENT_ID;
    /**
     * SimpleDateFormat is not thread-safe and this one instance is shared, so getDateKey must not
     * run on several threads at once. The pattern has no spaces or colons.
     */
    public static SimpleDateFormat mdateFormat = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");

    /**
     * Before initData runs, startTime is 0, so the key shows the epoch instant in the device's
     * time zone.
     */
    public static String getDateKey() {
        return mdateFormat.format(new Date(startTime));
    }

    public static long createTime;
    public static boolean isLogined = false;
    public static String appLinkUrl;
    public static boolean isChina = false;
    public static boolean isDebug = false;
    public static String testData = "";
    public static String fbPreviewImageUrl;

    public static void initData(Activity ac) {
        startTime = System.currentTimeMillis();
        activity = ac;
        packageName = ac.getPackageName();
        appIconID = ac.getApplicationInfo().icon;
        // getIdentifier returns 0 when no string resource named app_name exists.
        appNameID = ac.getResources().getIdentifier("app_name", "string", packageName);

        try {
            // Any exception is logged below and skips every later assignment, including a
            // NullPointerException when the manifest has no meta-data block. Fields set before the
            // failure keep their new values, and the rest stay null.
            PackageInfo pi = ac.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
            ApplicationInfo ai = ac.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            WECHAT_APPKEY = ai.metaData.getString("WECHAT_ID");
            // Bundle.getInt gives 0 for a missing key, so QQ_APPID becomes the text 0 rather than
            // null.
            QQ_APPID = String.valueOf(ai.metaData.getInt("QQ_APP_ID"));
            appLinkUrl = ai.metaData.getString("FB_APP_LINK_URL");
            fbPreviewImageUrl = ai.metaData.getString("FB_PREVIEW_IMAGE_URL");
            // isChina turns true only when this class can be loaded. When the class is absent,
            // forName throws, the catch logs the exception, and isChina stays false.
            Class<?> classStatusesAPI = Class.forName("com.sina.weibo.sdk.openapi.StatusesAPI");
            if (classStatusesAPI != null) {
                isChina = true;
            }
        } catch (Exception e) {
            ULog.logException(e.toString());
        }
    }

    public static String toStaticString() {
        String str = "";
        str += "hasLogin" + hasLogin + " ";
        str += "\ntoken:" + token + " ";
        str += "\nnotifyUrl:" + notifyUrl + " ";
        str += "\nuserName:" + userName + " ";
        str += "\nteamName:" + teamName + " ";
        str += "\npackageName:" + packageName + " ";
        str += "\nWECHAT_APPKEY:" + WECHAT_APPKEY + " ";
        str += "\nAPP_URL:" + APP_URL + " ";
        str += "\nteamID:" + teamID + " ";
        str += "\nlevel:" + level + " ";
        str += "\nserverName:" + serverName + " ";
        str += "\nserverID:" + serverID + " ";
        str += "\ngem:" + gem + "";
        return str;
    }

    public static int appNameID;
    public static int appIconID;
    public static String notifyUrl;
    public static String userName;
    public static String token = "none";
    public static String teamName = "ifnt";
    public static String teamID = "tinft";
    public static String paymentType;
    public static String twitterConsumer;
    public static String twitterConsumerSecret;

    public static String level;
    public static String serverName = "svrname";
    public static String serverID = "svr900";
    public static String gem;

    public static String accountID;
    public static boolean hasLogin;

    public static boolean isLogEnable = true;
    public static boolean isFTPEnable = true;

    public static String CHANNEL;
    public static boolean isInit = false;
}
