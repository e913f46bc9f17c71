/*
 * Maps string function names sent by the game-side caller to GalaSdkIFunction handler objects and
 * returns them on lookup. The singleton's constructor registers every built-in handler once. Then,
 * if an optional package-info class is present in the build, it invokes that class's
 * initPackageInfoModule through reflection. A lookup returns the handler for a name or null, and
 * GalaUnityCallSdkHelper turns that null into a "false" reply. Normal registration keeps the first
 * handler for a name, while putAndCoverGalaBaseSdkFunction2Map replaces it; a separate static slot
 * stores a CustomFunctionListener for other code to fetch.
 */
package com.rendario.galabasesdk.base;

import com.rendario.galabasesdk.base.functions.BasePayCreateOrderParameterFunction;
import com.rendario.galabasesdk.base.functions.BaseUpdateUserInfoFunction;
import com.rendario.galabasesdk.base.functions.CallModuleFunction;
import com.rendario.galabasesdk.base.functions.ChangeGyroscopeStateFunction;
import com.rendario.galabasesdk.base.functions.CheckIfAppIsInstalledFunction;
import com.rendario.galabasesdk.base.functions.CloseAPPFunction;
import com.rendario.galabasesdk.base.functions.CloseWebCommunityFunction;
import com.rendario.galabasesdk.base.functions.CopyFile2PathFunction;
import com.rendario.galabasesdk.base.functions.CustomFunction;
import com.rendario.galabasesdk.base.functions.FetchStringFromAssets;
import com.rendario.galabasesdk.base.functions.FileInformationFunction;
import com.rendario.galabasesdk.base.functions.GalaLogSubmitFunction;
import com.rendario.galabasesdk.base.functions.GalaLogTAFunction;
import com.rendario.galabasesdk.base.functions.GetDeviceIDFunction;
import com.rendario.galabasesdk.base.functions.GetDeviceSystemInfoFunction;
import com.rendario.galabasesdk.base.functions.GetMediaFilesFunction;
import com.rendario.galabasesdk.base.functions.GetParameterForAdsFunction;
import com.rendario.galabasesdk.base.functions.GetStartWayFunction;
import com.rendario.galabasesdk.base.functions.GetVersionInfoByPackageNameFunction;
import com.rendario.galabasesdk.base.functions.GoEvaluateFunction;
import com.rendario.galabasesdk.base.functions.IncrementalUpdateFunction;
import com.rendario.galabasesdk.base.functions.InitPayFunction;
import com.rendario.galabasesdk.base.functions.InitSDKFunction;
import com.rendario.sdkbase.functions.JumpAppFunction;
import com.rendario.galabasesdk.base.functions.LoginFunction;
import com.rendario.galabasesdk.base.functions.MusicPlayerFunction;
import com.rendario.galabasesdk.base.functions.OpenWebCommunityFunction;
import com.rendario.galabasesdk.base.functions.PayCheckLoginFunction;
import com.rendario.galabasesdk.base.functions.PayEndOrderFunction;
import com.rendario.galabasesdk.base.functions.PayFunction;
import com.rendario.sdkbase.video.PlayVideoFunction;
import com.rendario.galabasesdk.base.functions.PrefsGetStringFunction;
import com.rendario.galabasesdk.base.functions.PrefsSetStringFunction;
import com.rendario.galabasesdk.base.functions.PushFunction;
import com.rendario.galabasesdk.base.functions.RequestRecordingFunction;
import com.rendario.galabasesdk.base.functions.RewardVideoFunction;
import com.rendario.galabasesdk.base.functions.SendMailFunction;
import com.rendario.galabasesdk.base.functions.ShareFunction;
import com.rendario.galabasesdk.base.functions.StartRecordingFunction;
import com.rendario.galabasesdk.base.functions.StopRecordingFunction;
import com.rendario.galabasesdk.base.functions.TraceFunction;
import com.rendario.notification.AddNotificationFunction;
import com.rendario.galabasesdk.base.functions.UploadFilesToOss;
import com.rendario.sdkbase.functions.VirbrationFunction;
import com.rendario.galabasesdk.base.functions.ViewPhotoFunction;
import com.rendario.galabasesdk.base.interfaces.CustomFunctionListener;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 基础SDK的方法管理类
 */
public class GalaBaseSdkManager {
    /**
     * Maps names to handlers; each handler object is created once at construction and reused for
     * every call to its name, so any state a handler holds carries over between calls.
     */
    private HashMap<String, GalaSdkIFunction> functionMap;

    /**
     * Volatile for the double-checked locking in getGalaBaseSdkManagerInstance, so no thread sees
     * the reference before the constructor, and with it all registration, has finished.
     */
    private static volatile GalaBaseSdkManager galaBaseSdkManagerInstance;
    /**
     * Static even though an instance method sets it, so one listener is shared across the program
     * and each set replaces the previous one; volatile so a listener set on one thread is seen by
     * reads on another.
     */
    private static volatile CustomFunctionListener customFunctionInstance;

    private GalaBaseSdkManager() {
        initGalaBaseSdkFunctions();
    }

    /**
     * The first call builds the whole table, reflective module call included, while holding the
     * class lock, so threads making a first call at the same time wait for that single
     * construction.
     */
    public static GalaBaseSdkManager getGalaBaseSdkManagerInstance() {
        if (galaBaseSdkManagerInstance == null) {
            synchronized (GalaBaseSdkManager.class) {
                if (galaBaseSdkManagerInstance == null) {
                    galaBaseSdkManagerInstance = new GalaBaseSdkManager();
                }
            }
        }
        return galaBaseSdkManagerInstance;
    }

    public void setCustomFunctionListener(CustomFunctionListener customFunctionListener) {
        customFunctionInstance = customFunctionListener;
    }

    /**
     * Returns the stored listener, or null when none has been set; both branches yield the field's
     * current value.
     */
    public static CustomFunctionListener getCustomFunctionListener() {
        if (customFunctionInstance != null) {
            return customFunctionInstance;
        } else {
            return null;
        }
    }

    /**
     * Runs only from the constructor, so the table is built once and before the instance becomes
     * visible; every name below is distinct, so each put takes effect.
     */
    private void initGalaBaseSdkFunctions() {
        functionMap = new HashMap<>();
        // These names are the exact strings a caller must send, and lookup is case-sensitive, so
        // gala_base_call_Video_Player must be sent with its capital letters.
        putGalaBaseSdkFunction2Map("gala_base_init_sdk", new InitSDKFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_login", new LoginFunction());
        putGalaBaseSdkFunction2Map("gala_base_get_device_system_info", new GetDeviceSystemInfoFunction());
        putGalaBaseSdkFunction2Map("gala_base_get_device_id", new GetDeviceIDFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_init_pay", new InitPayFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_pay", new PayFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_pay_endorder", new PayEndOrderFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_pay_check_login", new PayCheckLoginFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_share", new ShareFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_trace", new TraceFunction());
        putGalaBaseSdkFunction2Map("gala_base_custom_function", new CustomFunction());
        putGalaBaseSdkFunction2Map("gala_base_get_media_files", new GetMediaFilesFunction());
        putGalaBaseSdkFunction2Map("gala_base_app_start_way", new GetStartWayFunction());
        putGalaBaseSdkFunction2Map("gala_base_update_notification", new AddNotificationFunction());
        putGalaBaseSdkFunction2Map("gala_base_send_mail", new SendMailFunction());
        putGalaBaseSdkFunction2Map("gala_base_play_vibration", new VirbrationFunction());
        putGalaBaseSdkFunction2Map("gala_base_change_gyroscope", new ChangeGyroscopeStateFunction());
        putGalaBaseSdkFunction2Map("gala_base_call_photo_viewer", new ViewPhotoFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_pay_create_order_parameter", new BasePayCreateOrderParameterFunction());
        putGalaBaseSdkFunction2Map("gala_base_fetch_txt_for_file", new FetchStringFromAssets());
        putGalaBaseSdkFunction2Map("gala_base_copy_file_2_path", new CopyFile2PathFunction());
        putGalaBaseSdkFunction2Map("gala_base_file_information", new FileInformationFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_update_userinfo", new BaseUpdateUserInfoFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_log", new GalaLogSubmitFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_log_ta", new GalaLogTAFunction());
        putGalaBaseSdkFunction2Map("gala_base_musicplayer", new MusicPlayerFunction());
        putGalaBaseSdkFunction2Map("gala_base_prefs_set_string", new PrefsSetStringFunction());
        putGalaBaseSdkFunction2Map("gala_base_prefs_get_string", new PrefsGetStringFunction());
        putGalaBaseSdkFunction2Map("gala_base_jump_app", new JumpAppFunction());
        putGalaBaseSdkFunction2Map("gala_base_sdk_parameter_for_ads", new GetParameterForAdsFunction());
        putGalaBaseSdkFunction2Map("gala_base_call_Video_Player", new PlayVideoFunction());
        putGalaBaseSdkFunction2Map("gala_base_get_device_push_token", new PushFunction());
        putGalaBaseSdkFunction2Map("gala_base_incremental_update", new IncrementalUpdateFunction());
        putGalaBaseSdkFunction2Map("gala_base_ad_reward_video", new RewardVideoFunction());
        putGalaBaseSdkFunction2Map("gala_base_call_module", new CallModuleFunction());
        putGalaBaseSdkFunction2Map("gala_base_evaluate_inapp", new GoEvaluateFunction());
        putGalaBaseSdkFunction2Map("gala_base_get_version_info_by_package_name", new GetVersionInfoByPackageNameFunction());
        putGalaBaseSdkFunction2Map("gala_base_close_app", new CloseAPPFunction());
        putGalaBaseSdkFunction2Map("gala_base_call_upload_file", new UploadFilesToOss());
        putGalaBaseSdkFunction2Map("gala_base_request_recording", new RequestRecordingFunction());
        putGalaBaseSdkFunction2Map("gala_base_start_recording", new StartRecordingFunction());
        putGalaBaseSdkFunction2Map("gala_base_stop_recording", new StopRecordingFunction());
        putGalaBaseSdkFunction2Map("gala_base_open_web_community", new OpenWebCommunityFunction());
        putGalaBaseSdkFunction2Map("gala_base_close_web_community", new CloseWebCommunityFunction());
        putGalaBaseSdkFunction2Map("gala_base_check_if_app_installed", new CheckIfAppIsInstalledFunction());

        // The package-info module is optional, and checking for the class first lets a build
        // without it skip the reflective call instead of failing construction; the call runs after
        // every built-in name is already registered.
        if (ClassUtil.
                checkIfExistsClass("com.rendario.galabasesdk.galapackageinfo.PackageInfoUtil")) {
            try {
                Class packageInfoUtil =
                        Class.forName("com.rendario.galabasesdk.galapackageinfo.PackageInfoUtil");
                // getMethod finds only a public method with no parameters, and invoke receives the
                // Class object as its target, which works because the reflection API ignores the
                // target when the method is static.
                Method initPackageInfoModule = packageInfoUtil.getMethod("initPackageInfoModule");
                initPackageInfoModule.invoke(packageInfoUtil);
            } catch (Exception e) {
                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            }
        }
    }


    /**
     * The first registration wins and a later one under the same name is dropped without notice;
     * for example, registering another handler for gala_base_sdk_pay through this method leaves
     * PayFunction in place.
     */
    private void putGalaBaseSdkFunction2Map(String functionName, GalaSdkIFunction function) {
        if (!functionMap.containsKey(functionName)) {
            functionMap.put(functionName, function);
        }
    }


    /**
     * 不安全覆盖重写
     */
    public void putAndCoverGalaBaseSdkFunction2Map(String functionName, GalaSdkIFunction function) {
        // Overwrites any existing handler for the name, built-in ones included; after
        // putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_pay", h), every later lookup of that
        // name returns h.
        functionMap.put(functionName, function);
    }


    /**
     * Returns null for a name that was never registered, so callers must check for null before
     * calling the handler.
     */
    public GalaSdkIFunction getGalaBaseSdkFunction(String functionname) {
        return functionMap.get(functionname);
    }



}
