/*
 * Base for the launcher activity that runs before the game. It keeps any deep-link data from the
 * launching intent and asks GalaPermissionManager to check permissions. It then either exits the
 * app, or shows a chain of splash layouts before starting the SDKs and the game. A subclass
 * supplies splash layouts through setSplashLayoutIds and the game start through initGame, and can
 * keep this activity alive after start by setting isLock to non-zero. A static reference to the
 * recorded instance lets a second launch skip the splash, and once started the activity finishes
 * itself with a fade transition.
 */
package com.rendario.galabasesdk.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rendario.galabasesdk.R;
import com.rendario.galabasesdk.adjust.GalaAdjustManager;
import com.rendario.galabasesdk.base.functions.GetStartWayFunction;
import com.rendario.galabasesdk.galalog.log.CrashHandler;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.galalog.logcat.LogcatManager;
import com.rendario.galabasesdk.galalog.ta.TAManager;
import com.rendario.galabasesdk.msasdk.MSAManager;
import com.rendario.galabasesdk.permission.GalaPermissionListener;
import com.rendario.galabasesdk.permission.GalaPermissionManager;
import com.rendario.galabasesdk.topon.TopOnManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.ui.GalaBaseExitActivity;
import com.rendario.yidunhtp.YiDunHTPManager;

public abstract class GalaBaseInitActivity extends Activity {

    /**
     * 0 means the activity finishes right after the game is started; any other value keeps it
     * open.
     */
    protected int isLock = 0;
    /**
     * Data URI from the latest launching intent, which baseStartActivity forwards to the started
     * activity. It becomes null when an intent carries no data.
     */
    protected Uri urlIntentData = null;
    /**
     * Layout ids shown one after another as splash screens; null or empty means no splash.
     */
    private int[] splashLayoutIds;
    /**
     * Guards showSplash so the splash chain can start only once per instance.
     */
    private boolean hasShowSplash;
    /**
     * Last instance that passed the permission check. It is cleared when any instance of this
     * class is destroyed.
     */
    private static Activity mInitActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("GalaLogManager", "GalaBaseInitActivity:onCreate");
        super.onCreate(savedInstanceState);
        GalaContext.applicationContext = getApplicationContext();
        // Intent data is saved before the permission check, so link data reaches the game and
        // baseStartActivity whatever the permission outcome.
        saveIntentData(getIntent());
        // initSplashData must run before the permission check, because the check's callback reads
        // splashLayoutIds to decide whether to show a splash.
        initSplashData();
        CheckPermissionAndInit();
        FileUtil.cleanTempDirForCopyingFiles(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch into this existing instance refreshes urlIntentData and reports any new link
        // data.
        saveIntentData(intent);
    }

    @Override
    protected void onDestroy() {
        Log.e("GalaLogManager", "GalaBaseInitActivity:onDestroy");
        super.onDestroy();
        mInitActivity = null;
    }

    /**
     * 保存启动app的uri数据，存储下来
     *
     * @param intent
     */
    protected void saveIntentData(Intent intent) {
        Log.e("GalaLogManager", "GalaBaseInitActivity:saveIntentData");
        if (intent != null) {
            //保存uri数据
            urlIntentData = intent.getData();
            Log.d("GalaLogManager", "获取uri数据=" + urlIntentData);
            if (urlIntentData != null) {
                String urlString = urlIntentData.toString();

                if (urlString.contains("galalinkdata=")) {
                    int adIndex = urlString.indexOf("galalinkdata=");
                    urlString = urlString.substring(adIndex + 13);//长度为”galalinkdata=“的长度
                    Log.d("GalaLogManager", "保存uri数据=" + urlString);
                    GetStartWayFunction.setStartWayInfo(urlString);
                    //调用回调
                    GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_start_way_callback", urlString);
                }
            }
        }
    }

    public abstract void initSplashData();

    public abstract void initGame();

    public abstract void doWhenActivityDuplicate();

    public abstract void doWhenActivityNormal();

    public void CheckPermissionAndInit() {
        Log.e("GalaLogManager", "GalaBaseInitActivity:CheckPermissionAndInit");
        GalaPermissionManager.getInstance().check(this, new GalaPermissionListener() {
            @Override
            public void onResult(int i) {
                // A result of 1 exits the app; any other value goes on to start the game.
                if (i == 1) {
                    GalaBaseExitActivity.ExitApp(GalaBaseInitActivity.this);
                } else {
                    removeDuplicateActivityAndInitGame();
                }
            }
        });
    }

    /**
     * 使用baseStartActivity启动游戏的内或者子activity
     *
     * @param cls
     */
    protected void baseStartActivity(Class<?> cls) {
        Log.e("GalaLogManager", "GalaBaseInitActivity:baseStartActivity");
        Intent intent = new Intent(GalaBaseInitActivity.this, cls);
        //传递uri数据
        intent.setData(urlIntentData);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("GalaLogManager", "GalaBaseInitActivity:onActivityResult" + "requestCode:" + requestCode + "resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeDuplicateActivityAndInitGame() {
        Log.e("GalaLogManager", "GalaBaseInitActivity:removeDuplicateActivityAndInitGame");
        //已有其他初始化activity时不展示闪屏
        boolean isNormal = true;
        // If a different instance is already recorded, this launch counts as a duplicate and skips
        // the splash. The same instance, or none, counts as a normal launch.
        if (mInitActivity != null && !mInitActivity.equals(this)) {
            isNormal = false;
        }
        // The hook that matches the launch runs before this instance becomes the recorded one.
        if (isNormal) {
            doWhenActivityNormal();
        } else {
            doWhenActivityDuplicate();
        }
        mInitActivity = this;
        // On a normal launch with splash ids, starting the SDKs and game waits until the last
        // splash ends; otherwise it happens right away.
        if (splashLayoutIds != null && splashLayoutIds.length > 0 && isNormal) {
            this.showSplash();
        } else {
            this.initGameAndSdk();
            if (isLock == 0) {
                //结束初始化activity
                this.finish();
            }
            // The fade transition is applied whether or not the activity finishes.
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    public void setSplashLayoutIds(int... splashLayoutIds) {
        this.splashLayoutIds = splashLayoutIds;
    }

    public void showSplash() {
        Log.e("GalaLogManager", "GalaBaseInitActivity:showSplash");
        if (hasShowSplash) {
            return;
        }
        hasShowSplash = true;
        showSplashAnim(0);
    }

    public void showSplashAnim(final int index) {
        Log.e("GalaLogManager", "GalaBaseInitActivity:showSplashAnim");
        // index must lie within splashLayoutIds; the chain starts at 0 only after the array is
        // known to be non-empty.
        final View layoutView = getLayoutInflater().inflate(splashLayoutIds[index], null);
        // Seven alpha keyframes span 2000 ms. The layout fades in over the first sixth of the
        // progress, stays opaque, and fades out over the last sixth.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutView, "alpha", 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F);
        animator.setDuration(2000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is attached only when its animation starts and detached when it ends,
                // so each splash layout is on screen just for its own run.
                addContentView(layoutView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) layoutView.getParent()).removeView(layoutView);
                // Each end starts the next layout; with three ids the chain runs 0, 1, 2 for about
                // 6 seconds. Only the last end starts the SDKs and game.
                if (index < splashLayoutIds.length - 1) {
                    showSplashAnim(index + 1);
                } else {
                    initGameAndSdk();
                    if (isLock == 0) {
                        //结束初始化activity
                        finish();
                    }
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }


    /**
     * Scans the app's own manifest activities and returns the full name of the first one ending
     * with activityName. For example, "MainActivity" matches "com.x.MainActivity". It returns an
     * empty string when nothing matches or when any exception is thrown, which is only logged.
     */
    public static String getActivities(Context context, String activityName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            for (ActivityInfo info : packageInfo.activities) {
                if (info.name.endsWith(activityName)) {
                    return info.name;
                }
            }
        } catch (Exception e) {
            Log.e("ANE", Log.getStackTraceString(e));
        }
        return "";
    }


    /**
     * 将所有需要启动的类放这里初始化
     */
    private void initGameAndSdk() {
        // The order puts SDK initialisation ahead of the game's start.
        Log.e("GalaLogManager", "GalaBaseInitActivity:initGameAndSdk");
        //初始化sdk
        initSDK();
        //初始化游戏
        initGame();
    }

    private void initSDK() {
        Log.e("GalaLogManager", "GalaBaseInitActivity:initSDK");
        GalaLogManager.LogD("----第三方SDK初始化 start----");
        // The MSA device-id lookup runs first, only when that module is packaged, and gets null as
        // its second argument.
        if (ClassUtil.checkIfExistsClass("com.rendario.galabasesdk.msasdk.MSAManager")) {
            MSAManager.getInstance().GetDeviceIds(this, null);//初始化获取ids
        }
        //GalaBaseSdk
        GalaBaseSdkConfig.getInstance().init(getApplication());
        //追踪类sdk初始化
        GalaBaseSdkConfig.getInstance().initTraceSdk(getApplication());

        //GalaAdjustSdk
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_adjust_switch.name())) {
            // The Adjust switch is read only after both config calls above. The registered
            // callbacks then receive the application's activity lifecycle events from here on.
            getApplication().registerActivityLifecycleCallbacks(new GalaAdjustManager.AdjustLifecycleCallbacks());
        }
        if (ClassUtil.checkIfExistsClass("com.rendario.galabasesdk.topon.TopOnManager")) {
            TopOnManager.getInstance().init(getApplication());
        }
        //易盾初始化
        if (ClassUtil.checkIfExistsClass("com.rendario.yidunhtp.YiDunHTPManager")) {
            YiDunHTPManager.getInstance().init(getApplication());
        }
        if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_logmanager_switch.name())
                && ClassUtil.checkIfExistsClass("com.rendario.galabasesdk.galalog.log.LogManager")) {
            String logServer = FileUtil.readGamePropertyInfo(this, "logSystemServer");
            LogConfig logConfig = new LogConfig();
            new LogConfig.Editor(logConfig).serverUrl(logServer).apply();
            LogManager.getInstance().init(getApplication(), logConfig);
            CrashHandler.init(getApplication());
            TAManager.getInstance().init(logServer);
            // The xlog files go up to the server once it answers that this device is white-listed.
            LogcatManager.getInstance().init(this, true);
            LogcatManager.getInstance().checkWhiteList(this);
        }
        GalaLogManager.LogD("----第三方SDK初始化 end----");
    }

    @Override
    protected void onStart() {
        // This and the remaining lifecycle overrides only log the event and defer to Activity.
        Log.e("GalaLogManager", "GalaBaseInitActivity:onStart");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        Log.e("GalaLogManager", "GalaBaseInitActivity:onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.e("GalaLogManager", "GalaBaseInitActivity:onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.e("GalaLogManager", "GalaBaseInitActivity:onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.e("GalaLogManager", "GalaBaseInitActivity:onStop");
        super.onStop();
    }

}
