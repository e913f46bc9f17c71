/*
 * Stand-in base for the vendor trace/attribution SDK managers (their services are not rebuilt):
 * each event is written to the log under the vendor's name.
 */
package com.rendario.galabasesdk.stubs;

import android.content.Context;

import com.rendario.galabasesdk.utils.baseInterface.IGalaTraceSDKManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public abstract class StandInTraceManager implements IGalaTraceSDKManager {
    /**
     * Only logs and sends nothing; getClass() is the runtime subclass, so GalaTalkingDataManager's
     * onPay("x") writes "GalaTalkingDataManager pay: x".
     */
    protected void trace(String event, String data) {
        GalaLogManager.LogI(getClass().getSimpleName() + " " + event + ": " + data);
    }

    @Override
    public void sdkInit(Context context, String appId, String channel) {
        trace("init", appId + " " + channel);
    }

    @Override
    public void onRegister(String data) {
        trace("register", data);
    }

    @Override
    public void onLogin(String data) {
        trace("login", data);
    }

    @Override
    public void onStartPay(String data) {
        trace("startPay", data);
    }

    @Override
    public void onPay(String data) {
        trace("pay", data);
    }

    @Override
    public void onPurchase(String data) {
        trace("purchase", data);
    }

    @Override
    public void onSetLevel(String data) {
        trace("setLevel", data);
    }

    @Override
    public void onUse(String data) {
        trace("use", data);
    }

    @Override
    public void onReward(String data) {
        trace("reward", data);
    }

    @Override
    public void onShare(String data) {
        trace("share", data);
    }

    @Override
    public void onEvent(String data) {
        trace("event", data);
    }

    @Override
    public void onMissionBegin(String data) {
        trace("missionBegin", data);
    }

    @Override
    public void onMissionCompleted(String data) {
        trace("missionCompleted", data);
    }

    @Override
    public void onMissionFail(String data) {
        trace("missionFail", data);
    }
}
