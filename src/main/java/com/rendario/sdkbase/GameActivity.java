/*
 * The game screen: it hosts the Unity player, hands its lifecycle to the observer the subclass
 * supplies, and answers the game's calls of the older sdkbase functions by FunctionKeys name.
 */
package com.rendario.sdkbase;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.rendario.galabasesdk.base.util.FileChooser;
import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.sdkbase.faq.FaqFunction;
import com.rendario.sdkbase.functions.DeleteRecallInviterParamsFunction;
import com.rendario.sdkbase.functions.GetGAIDFunction;
import com.rendario.sdkbase.functions.GetGameConfigFunction;
import com.rendario.sdkbase.functions.GetHotVersionFunction;
import com.rendario.sdkbase.functions.GetOaidFunction;
import com.rendario.sdkbase.functions.GetPhoneInfoFunction;
import com.rendario.sdkbase.functions.GetPhoneSystemResourceInfoFunction;
import com.rendario.sdkbase.functions.GetRecallInviterParamsFunction;
import com.rendario.sdkbase.functions.GetVersionFunction;
import com.rendario.sdkbase.functions.HasCameraPermissionFunction;
import com.rendario.sdkbase.functions.HasLoginFunction;
import com.rendario.sdkbase.functions.IFunction;
import com.rendario.sdkbase.functions.InitFunction;
import com.rendario.sdkbase.functions.JumpAppFunction;
import com.rendario.sdkbase.functions.PayFunctionBase;
import com.rendario.sdkbase.functions.VirbrationFunction;
import com.rendario.sdkbase.log.ULog;
import com.rendario.sdkbase.video.VideoActivity;

import java.util.HashMap;

/**
 * The subclass supplies the observer. Each lifecycle override calls super first and then the
 * observer, so the observer always sees the activity already in its new state.
 */
public abstract class GameActivity extends UnityPlayerActivity {

    /** Hot-update version data of the running game, or null before the game has any. */
    public static VersionData versionData;

    public static class VersionData {
        public int hotVersion;
    }

    /** Request code of the image picker that FN_CHOOSE_IIMAGE_FILE opens. */
    private static final int CHOOSE_IMAGE_REQUEST = 7301;

    /**
     * Keyed by FunctionKeys name and filled in onCreate before the observer is created, so the
     * functions can be reached from the observer's onCreate onward. Each activity instance builds
     * its own function objects.
     */
    private final HashMap<String, IFunction> functionMap = new HashMap<>();
    /**
     * Null until onCreate. Every later lifecycle override calls it without a check, so
     * getGameActivityLifecycleObserver must not return null.
     */
    private GameActivityLifecycleObserver lifecycleObserver;

    protected abstract GameActivityLifecycleObserver getGameActivityLifecycleObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFunctions();
        // The observer's onCreate runs before initUnity. Setup done there, such as the SDKData and
        // AppConfig initialisation in CommonGameLifecycleObserver, is in place before the Unity
        // part starts.
        lifecycleObserver = getGameActivityLifecycleObserver();
        lifecycleObserver.onCreate(this);
        initUnity();
    }

    private void initFunctions() {
        functionMap.put(FunctionKeys.FN_INIT, new InitFunction());
        functionMap.put(FunctionKeys.FN_HAS_LOGIN, new HasLoginFunction());
        functionMap.put(FunctionKeys.FN_GET_GAMEVERSION, new GetVersionFunction());
        functionMap.put(FunctionKeys.FN_GET_HOT_VERSION, new GetHotVersionFunction());
        functionMap.put(FunctionKeys.FN_GET_GAMECONFIG, new GetGameConfigFunction());
        functionMap.put(FunctionKeys.FN_GET_DEVICE_GAID, new GetGAIDFunction());
        functionMap.put(FunctionKeys.FN_GET_DEVICE_OAID, new GetOaidFunction());
        functionMap.put(FunctionKeys.FN_GET_PHONE_INFO, new GetPhoneInfoFunction());
        functionMap.put(FunctionKeys.FN_GET_PHONE_SYSTEM_RESOURCE_INFO, new GetPhoneSystemResourceInfoFunction());
        functionMap.put(FunctionKeys.FN_HAS_CAMARAPERMISSION, new HasCameraPermissionFunction());
        functionMap.put(FunctionKeys.FN_FETCH_RECALL_INVITER_INFO, new GetRecallInviterParamsFunction());
        functionMap.put(FunctionKeys.FN_DELE_RECALL_INVITER_INFO, new DeleteRecallInviterParamsFunction());
        functionMap.put(FunctionKeys.FN_JUMP_APP, new JumpAppFunction());
        functionMap.put(FunctionKeys.FN_START_VIRBRATION, new VirbrationFunction());
        functionMap.put(FunctionKeys.FN_PAY, new PayFunctionBase());
        functionMap.put(FunctionKeys.FN_OPEN_FAQ, new FaqFunction());
        // The picked image's URI goes back to the game as ON_CHOOSE_IMAGE_SUCCESS.
        functionMap.put(FunctionKeys.FN_CHOOSE_IIMAGE_FILE, new IFunction() {
            @Override
            public Object call(String data, Activity activity) {
                // The function only asks FileChooser to open a picker under CHOOSE_IMAGE_REQUEST
                // and replies "" at once. The picked image reaches the game later, through
                // onActivityResult.
                FileChooser.open(activity, "image/*", CHOOSE_IMAGE_REQUEST);
                return "";
            }
        });
        // The game asks for the CG video; VideoActivity answers ON_SHOW_CG_COMPLETED when it ends.
        functionMap.put(FunctionKeys.FN_SHOW_CG, new IFunction() {
            @Override
            public Object call(String data, Activity activity) {
                // The function replies "" at once; the video plays in its own activity.
                activity.startActivity(new Intent(activity, VideoActivity.class));
                return "";
            }
        });
    }

    /**
     * Called by the game with a FunctionKeys name; returns the function's reply, or "false" for a
     * name that has no function.
     */
    public String onUnityCallNativeWithReturn(String functionName, String data) {
        // A plain HashMap lookup, so a null name also finds nothing and answers "false".
        IFunction function = functionMap.get(functionName);
        if (function == null) {
            ULog.w("no function for " + functionName);
            return "false";
        }
        // The function always gets this activity. A function that returns null makes the reply
        // null rather than "" or "false"; any other object is sent as its toString, so
        // Boolean.TRUE becomes "true".
        Object result = function.call(data, this);
        return result == null ? null : result.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleObserver.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycleObserver.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleObserver.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleObserver.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleObserver.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleObserver.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycleObserver.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            GalaBaseSdkInteractionHelper.dispatchEventToGame(FunctionKeys.ON_CHOOSE_IMAGE_SUCCESS, data.getData().toString());
        }
        // The observer still receives every result, including the image pick, after the game has
        // been told.
        lifecycleObserver.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The observer is told of configuration and multi-window changes, so it can lay the player
        // out again, for example through ScreenAdapterManager.
        lifecycleObserver.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        lifecycleObserver.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        lifecycleObserver.onWindowFocusChanged(hasFocus);
    }
}
