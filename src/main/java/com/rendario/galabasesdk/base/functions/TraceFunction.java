/*
 * Sends an analytics event from the game to one tracking manager or to all of them. call first
 * checks a global off switch in the SDK properties file. It then reads "traceWayType" and
 * "traceType" from the JSON data. Managers are looked up in GalaBaseSdkConfig.sdkManagerMap,
 * either every tracking manager for "ALL" or the one under a named SDK's switch key. The chosen
 * manager is stored in a field, and doTrace reads that field to call the callback named by
 * traceType. Every path returns "".
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.baseInterface.IGalaTraceSDKManager;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceFunction implements GalaSdkIFunction {

    /**
     * Shared by call and doTrace: call has to assign it before each doTrace. A call for one named
     * SDK clears it first, so no manager from an earlier call gets the event.
     */
    private IGalaTraceSDKManager iGalaTraceSDKManager;

    @Override
    public Object call(String data, Activity activity) {

        //停止数据统计
        if ("false".equals(FileUtil.readSDKPropertyInfo(activity, GalaBaseSdkConfig.sdkConfigNames.gala_base_track_all_switch.name()))) {
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            // Both keys are required, even for "ALL". A missing key throws JSONException, which is
            // logged below, and nothing is traced.
            String traceWayType = jsonObject.getString("traceWayType");
            String traceType = jsonObject.getString("traceType");
            GalaLogManager.LogW(data);
            GalaLogManager.LogW("traceWayType:" + traceWayType + " traceType:" + traceType);
            // "ALL" sends the event to every map value that implements IGalaTraceSDKManager, in
            // the map's iteration order, and skips values of other types. Afterwards the field
            // holds the last manager visited.
            if ("ALL".equals(traceWayType)) {
                Set<Map.Entry<GalaBaseSdkConfig.sdkConfigNames, Object>> entries = GalaBaseSdkConfig.sdkManagerMap.entrySet();
                for (Map.Entry<GalaBaseSdkConfig.sdkConfigNames, Object> entry : entries) {
                    if (entry.getValue() instanceof IGalaTraceSDKManager) {
                        iGalaTraceSDKManager = (IGalaTraceSDKManager) entry.getValue();
                        // doTrace reads the field, which is why the field is reassigned just
                        // before each call to it.
                        doTrace(traceType, data);
                    }
                }
                return "";
            }

            // Name matching is case-sensitive. "DataEye" maps to 1, which has no case in the
            // second switch, and unknown names stay at -1, so neither one picks a manager here.
            int result = -1;
            iGalaTraceSDKManager = null;
            switch (traceWayType) {
                case "Adjust":
                    result = 0;
                    break;
                case "DataEye":
                    result = 1;
                    break;
                case "TalkingData":
                    result = 2;
                    break;
                case "TrackingIO":
                    result = 3;
                    break;
                case "TouTiao":
                    result = 4;
                    break;
                case "Facebook":
                    result = 5;
                    break;
                case "Firebase":
                    result = 6;
                    break;
                case "AppsFlyer":
                    result = 7;
                    break;
                default:
                    break;
            }
            switch (result) {
                //Adjust
                case 0:
                    // A manager is chosen only by whether its switch key is present in
                    // sdkManagerMap; no config switch is read. If the entry is missing, only a
                    // warning is logged.
                    if (GalaBaseSdkConfig.sdkManagerMap.containsKey(GalaBaseSdkConfig.sdkConfigNames.gala_base_adjust_switch)) {
                        iGalaTraceSDKManager = (IGalaTraceSDKManager) GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_adjust_switch);
                    } else {
                        GalaLogManager.LogW("TraceFunction:" + traceWayType + " is null");
                    }
                    break;
                case 2:
                    if (GalaBaseSdkConfig.sdkManagerMap.containsKey(GalaBaseSdkConfig.sdkConfigNames.gala_base_talkingdata_switch)) {
                        iGalaTraceSDKManager = (IGalaTraceSDKManager) GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_talkingdata_switch);
                    } else {
                        GalaLogManager.LogW("TraceFunction:" + traceWayType + " is null");
                    }
                    break;
                case 3:
                    if (GalaBaseSdkConfig.sdkManagerMap.containsKey(GalaBaseSdkConfig.sdkConfigNames.gala_base_trackingio_switch)) {
                        iGalaTraceSDKManager = (IGalaTraceSDKManager) GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_trackingio_switch);
                    } else {
                        GalaLogManager.LogW("TraceFunction:" + traceWayType + " is null");
                    }
                    break;
                case 4:
                    if (GalaBaseSdkConfig.sdkManagerMap.containsKey(GalaBaseSdkConfig.sdkConfigNames.gala_base_toutiao_switch)) {
                        iGalaTraceSDKManager = (IGalaTraceSDKManager) GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_toutiao_switch);
                    } else {
                        GalaLogManager.LogW("TraceFunction:" + traceWayType + " is null");
                    }
                    break;

                case 5:
                    if (GalaBaseSdkConfig.sdkManagerMap.containsKey(GalaBaseSdkConfig.sdkConfigNames.gala_base_facebook_switch)) {
                        iGalaTraceSDKManager = (IGalaTraceSDKManager) GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_facebook_switch);
                    } else {
                        GalaLogManager.LogW("TraceFunction:" + traceWayType + " is null");
                    }

                    break;
                case 6:
                    if (GalaBaseSdkConfig.sdkManagerMap.containsKey(GalaBaseSdkConfig.sdkConfigNames.gala_base_firebase_switch)) {
                        iGalaTraceSDKManager = (IGalaTraceSDKManager) GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_firebase_switch);
                    } else {
                        GalaLogManager.LogW("TraceFunction:" + traceWayType + " is null");
                    }
                    break;
                case 7:
                    if (GalaBaseSdkConfig.sdkManagerMap.containsKey(GalaBaseSdkConfig.sdkConfigNames.gala_base_appsflyer_switch)) {
                        iGalaTraceSDKManager = (IGalaTraceSDKManager) GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_appsflyer_switch);
                    } else {
                        GalaLogManager.LogW("TraceFunction:" + traceWayType + " is null");
                    }
                    break;
            }
            // Skips tracing while no manager has been assigned to the field.
            if (iGalaTraceSDKManager != null) {
                doTrace(traceType, data);
            }
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        } catch (NoClassDefFoundError e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        return "";
    }

    /**
     * Calls the callback whose name matches traceType and passes the raw JSON string to it
     * unchanged. Names are case-sensitive, and an unknown traceType such as "OnLogout" calls
     * nothing and logs nothing.
     */
    private void doTrace(String traceType, String data) {
        switch (traceType) {
            case "OnRegister":
                iGalaTraceSDKManager.onRegister(data);
                break;

            case "OnLogin":
                iGalaTraceSDKManager.onLogin(data);
                break;

            case "OnPay":
                iGalaTraceSDKManager.onPay(data);
                break;

            case "OnSetLevel":
                iGalaTraceSDKManager.onSetLevel(data);
                break;

            case "OnUse":
                iGalaTraceSDKManager.onUse(data);
                break;

            case "OnReward":
                iGalaTraceSDKManager.onReward(data);
                break;

            case "OnShare":
                iGalaTraceSDKManager.onShare(data);
                break;

            case "OnMissionBegin":
                iGalaTraceSDKManager.onMissionBegin(data);
                break;

            case "OnMissionCompleted":
                iGalaTraceSDKManager.onMissionCompleted(data);
                break;

            case "OnMissionFail":
                iGalaTraceSDKManager.onMissionFail(data);
                break;

            case "OnStartPay":
                iGalaTraceSDKManager.onStartPay(data);
                break;

            case "OnPurchase":
                iGalaTraceSDKManager.onPurchase(data);
                break;

            case "OnEvent":
                iGalaTraceSDKManager.onEvent(data);
                break;
        }

    }

    /**
     * The constant names match the first five traceWayType strings that call accepts, so each
     * constant's name() is a valid traceWayType value.
     */
    public enum TraceWayTypes {
        Adjust,
        DataEye,
        TalkingData,
        TrackingIO,
        TouTiao
    }
}
