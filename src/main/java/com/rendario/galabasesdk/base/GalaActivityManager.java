/*
 * Static hooks that a host game activity calls from its own lifecycle callbacks. Each event is
 * forwarded to the third-party SDK managers whose switch is on in GalaBaseSdkConfig, or whose
 * class is present at run time. attachBaseContext and onCreate record the activity in
 * GalaContext.mainActivityContext; onResume, onPause and onStop need it and silently do nothing
 * without it. onResume and onPause add and remove one static listener that reports
 * screen-orientation changes to the game as an event. onActivityResult sends a result either to
 * the image picker alone or to every enabled module.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.rendario.basesdk.kuaishoumonitorsdk.GalaKuaiShouManager;
import com.rendario.galabasesdk.base.functions.GetMediaFilesFunction;
import com.rendario.galabasesdk.facebook.GalaFaceBookManager;
import com.rendario.galabasesdk.gdtsdk.GalaGDTManager;
import com.rendario.galabasesdk.google.GalaGoogleManager;
import com.rendario.galabasesdk.mycard.GalaMycardManager;
import com.rendario.galabasesdk.qq.GalaQQManager;
import com.rendario.galabasesdk.toutiao.GalaTouTiaoManager;
import com.rendario.galabasesdk.trackingio.GalaTrackingIOManager;
import com.rendario.galabasesdk.twitter.GalaTwitterManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.screen.ScreenAdapterManager;
import com.rendario.galabasesdk.utils.screen.SensorOrientationChangeNotifier;
import com.rendario.galarecord.RecordManager;
import com.rendario.yidun.YiDunManager;
import com.rendario.yidunhtp.YiDunHTPManager;

public class GalaActivityManager {

    /**
     * AppCompatActivity and Activity
     *
     * @param activity
     */
    public static void attachBaseContext(Activity activity) {
        // Sets the shared activity reference unconditionally; onCreate may replace it later.
        GalaContext.mainActivityContext = activity;
    }

    /**
     * AppCompatActivity and Activity
     *
     * @param activity
     */
    public static void onCreate(Context activity) {
        // Only a non-null activity that differs from the stored one replaces it, so onCreate(null)
        // keeps whatever attachBaseContext recorded.
        if (activity != null && activity != GalaContext.mainActivityContext) {
            GalaContext.mainActivityContext = activity;
        }
        //易盾初始化
        if (ClassUtil.checkIfExistsClass("com.rendario.yidun.YiDunManager")) {
            YiDunManager.getInstance().init(GalaContext.mainActivityContext);
        }
    }

    /**
     * AppCompatActivity and Activity
     */
    public static void onStart() {
    }


    /**
     * AppCompatActivity and Activity
     */
    public static void onRestart() {
    }

    /**
     * AppCompatActivity and Activity
     */
    public static void onResume() {
        // Nothing is forwarded until an activity has been recorded, because the Kuaishou and
        // Toutiao calls below use it. The Kuaishou call casts it to Activity, so it must be one.
        if (GalaContext.mainActivityContext == null) {
            return;
        }
        //广点通需要在此处恢复
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_gdt_switch.name())) {
            GalaGDTManager.onResume();
        }

        //快手sdk数据回传onResume
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_kuaishousdk_switch.name())) {
            GalaLogManager.LogD("快手开关已打开-->onResume");
            GalaKuaiShouManager.onResume((Activity) GalaContext.mainActivityContext);
        }
        ScreenAdapterManager.getInstance().onResume();
        //加入屏幕方向变化
        SensorOrientationChangeNotifier.getInstance().addListener(orientationChangelistener);

        //头条sdk启动时回调
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_toutiao_switch.name())) {
            GalaLogManager.LogD("头条开关已打开-->onResume");
            GalaTouTiaoManager.onResume(GalaContext.mainActivityContext);
        }
    }

    /**
     * AppCompatActivity and Activity
     */
    public static void onPause() {
        if (GalaContext.mainActivityContext == null) {
            return;
        }
        //快手sdk数据回传
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_kuaishousdk_switch.name())) {
            GalaLogManager.LogD("快手开关已打开-->onPause");
            GalaKuaiShouManager.onPause((Activity) GalaContext.mainActivityContext);
        }
        ScreenAdapterManager.getInstance().onPause();
        //移除屏幕方向变化监听
        SensorOrientationChangeNotifier.getInstance().remove(orientationChangelistener);

        //头条sdk停止时回调
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_toutiao_switch.name())) {
            GalaLogManager.LogD("头条开关已打开-->onPause");
            GalaTouTiaoManager.onPause(GalaContext.mainActivityContext);
        }
    }

    /**
     * AppCompatActivity and Activity
     */
    public static void onStop() {
        if (GalaContext.mainActivityContext == null) {
            return;
        }
        // Announces onStop to any receiver of the gala.lifecycle.message action, with the extra
        // "message" set to "onStop". The broadcast is sent through the stored activity.
        Intent intent = new Intent("gala.lifecycle.message");
        intent.putExtra("message", "onStop");
        GalaContext.mainActivityContext.sendBroadcast(intent);
    }

    /**
     * AppCompatActivity and Activity
     */
    public static void onDestroy() {
        // Unlike the other teardown-related hooks, this one does not require mainActivityContext,
        // since none of these calls take it.
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_google_switch.name())) {
            GalaGoogleManager.onDestroy();
        }
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_trackingio_switch.name())) {
            GalaTrackingIOManager.onExit();
        }
        //销毁易盾HTPSdk
        if (ClassUtil.checkIfExistsClass("com.rendario.yidunhtp.YiDunHTPManager")) {
            YiDunHTPManager.getInstance().logout();
        }
    }

    /**
     * Configuration and multi-window changes go straight to ScreenAdapterManager with no switch
     * check.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        ScreenAdapterManager.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        ScreenAdapterManager.getInstance().onMultiWindowModeChanged(isInMultiWindowMode);
    }


    /**
     * AppCompatActivity and Activity
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * AppCompatActivity and Activity
     */
    public static void onNewIntent(Intent intent) {
    }

    /**
     * AppCompatActivity and Activity
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 原生选择图片上传的 requestCode
        if (requestCode == GetMediaFilesFunction.REQUEST_CODE_CHOOSE_IMAGE) {
            // Results for the native image picker go only to GetMediaFilesFunction. Returning here
            // keeps every module below from seeing that request code.
            GetMediaFilesFunction.chooseImageOnActivityResult(requestCode, resultCode, data);
            return;
        }
        // Every other result is passed to each enabled module in turn, with no early stop after a
        // module handles it.
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_qq_switch.name())) {
            GalaQQManager.onActivityResult(requestCode, resultCode, data);
        }
        // Facebook is also skipped while its callbackManager has not been created.
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_facebook_switch.name()) && GalaFaceBookManager.callbackManager != null) {
            GalaFaceBookManager.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_google_switch.name())) {
            GalaGoogleManager.onActivityResult(requestCode, resultCode, data);
        }
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_mycard_switch.name())) {
            GalaMycardManager.onActivityResult(requestCode, resultCode, data);
        }
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_twitter_switch.name())) {
            GalaTwitterManager.onActivityResult(requestCode, resultCode, data);
        }
        if (ClassUtil.checkIfExistsClass("com.rendario.galarecord.RecordManager")) {
            RecordManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    //屏幕方向监听
    private static SensorOrientationChangeNotifier.Listener orientationChangelistener = new SensorOrientationChangeNotifier.Listener() {
        @Override
        public void onOrientationChange(int screenOrientation) {
            // Sends the gala_base_on_screen_orientation_change event to the game with an empty
            // payload. The new orientation value is only logged, not passed on.
            GalaLogManager.LogD("屏幕方向改变：" + screenOrientation);
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_on_screen_orientation_change", "");
        }
    };
}
