/*
 * An analytics (trace) vendor's manager: started by GalaBaseSdkConfig.initTraceSdk with its id
 * and the trace channel, then fed the game's events by TraceFunction.
 */
package com.rendario.galabasesdk.utils.baseInterface;

import android.content.Context;

public interface IGalaTraceSDKManager {
    void sdkInit(Context context, String appId, String traceChannel);

    void onRegister(String accountType);

    void onLogin(String loginInfo);

    void onStartPay(String presentAmount);

    void onPay(String purchaseAmount);

    void onPurchase(String purchaseInfo);

    void onSetLevel(String level);

    void onUse(String role);

    void onReward(String rewardName);

    void onShare(String shareData);

    void onEvent(String analysisData);

    void onMissionBegin(String missionID);

    void onMissionCompleted(String missionID);

    void onMissionFail(String missionID);
}
