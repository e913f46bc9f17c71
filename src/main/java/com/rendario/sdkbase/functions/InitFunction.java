/*
 * Marks the SDK as initialised and, on the UI thread, asks the game activity to show the Unity
 * view. The Activity passed in must be a GameActivity, or the posted task throws
 * ClassCastException.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.sdkbase.GameActivity;
import com.rendario.sdkbase.SDKData;
import com.rendario.sdkbase.log.ULog;

public class InitFunction implements IFunction{
    protected String data;
    protected Activity activity;

    public InitFunction() {
    }

    public Object call(String data, Activity activity) {
        this.data = data;
        this.activity = activity;
        // Set synchronously before call returns, while showUnityView runs later on the UI thread.
        SDKData.isInit = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ULog.i("===InitFunction showUnityView====");
                ((GameActivity)activity).showUnityView();
            }
        });

        ULog.e("InitFunction Called!!!");
        return "";
    }

    /**
     * Sends the init_complete event, with empty data, to the game.
     */
    protected void initSDKComplete() {
        // 到此初始化完毕
        GalaBaseSdkInteractionHelper.dispatchEventToGame("init_complete", "");
    }
}
