/*
 * Chooses and starts one vendor push service and broadcasts the resulting token as JSON. init
 * reads per-vendor on/off switches from the SDK property file through getSwitch. It prefers the
 * google manager when that one is enabled; otherwise it picks the manager whose enum name equals
 * the lowercased device manufacturer. It then builds credentials for xiaomi and oppo and starts
 * the chosen manager with a callback. The callback stores the token and type and calls
 * getPushResult, which serializes them with the package name and dispatches the event to every
 * listener. The singleton holds the context, token and maps as shared state, so init must run
 * before getPushResult.
 */
package com.rendario.galapushsdk;

import android.content.Context;
import android.text.TextUtils;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPush;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;
import com.rendario.galabasesdk.utils.listener.PushCallBack;
import com.rendario.galabasesdk.utils.listener.PushCallBack.SDKType;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galapushsdk.google.GPPushManager;
import com.rendario.galapushsdk.huawei.HWPushManager;
import com.rendario.galapushsdk.oppo.OppoPushManager;
import com.rendario.galapushsdk.vivo.VivoPushManager;
import com.rendario.galapushsdk.xiaomi.MiPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化推送sdk
 */
public class GalaPushUtil {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static GalaPushUtil instance = new GalaPushUtil();

    private Context mContext;

    public PushCallBack mPushCallBack = null;
    /**
     * Last JSON string built by getPushResult, reset to empty at the start of each call.
     */
    private String pushResult = "";

    //记录当前的token和服务类型
    private String mToken = "";
    /**
     * Set only when a token arrives, so it stays null until the first success, and a failure does
     * not clear it.
     */
    private SDKType mType;
    // 记录对应sdk是否开启
    private Map<SDKType, Boolean> pushSdkConfigMap = new HashMap<>();
    // 记录SDK服务管理类
    private Map<SDKType, IGalaSDKManagerWithPush> pushSdkManagerMap = new HashMap<>();

    private GalaPushUtil() {
    }

    public static GalaPushUtil getInstance() {
        return instance;
    }

    /**
     * 获取推送需要的结果
     *
     */
    public void getPushResult() {
        // Example: token "abc" from huawei gives sdkType "huawei", token "abc", the md5 of "abc",
        // the package name, and extra as the string "{}", because extra is stored as text rather
        // than as a nested object. With an empty token, the first three fields are empty strings.
        pushResult = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdkType", TextUtils.isEmpty(mToken) ? "" : mType.name());
            jsonObject.put("token", TextUtils.isEmpty(mToken) ? "" : mToken);
            jsonObject.put("md5", TextUtils.isEmpty(mToken) ? "" : StringUtil.md5Decode32(mToken, false));
            jsonObject.put("packageName", mContext.getPackageName());
            JSONObject extra = new JSONObject();
            //预留的额外参数
            jsonObject.put("extra", extra.toString());
            pushResult = jsonObject.toString();

            GalaLogManager.LogD("获取到的推送参数：" + pushResult);
            if (!TextUtils.isEmpty(pushResult)) {
                GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_get_push_token_success", pushResult);
            }
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }

    //读取配置，检查sdk开关，记录服务
    private void getSwitch() {
        for (SDKType sdkType : SDKType.values()) {
            // The key looks like "gala_base_push_vivo_switch". Boolean.parseBoolean is true only
            // for "true" in any case, so a missing value, null or any other value turns that SDK
            // off.
            boolean isOpen = Boolean.parseBoolean(FileUtil.readSDKPropertyInfo(mContext,"gala_base_push_" + sdkType.name() + "_switch"));
            pushSdkConfigMap.put(sdkType, isOpen);
            GalaLogManager.LogE("put:" + sdkType.name() + "  boolean:" + isOpen + "  To sdkMap");
            // Only enabled SDKs get a manager, so containsKey in init also works as the on/off
            // check.
            if (isOpen) {
                switch (sdkType) {
                    case xiaomi:
                        pushSdkManagerMap.put(sdkType, new MiPushManager());
                        break;
                    case huawei:
                        pushSdkManagerMap.put(sdkType, new HWPushManager());
                        break;
                    case oppo:
                        pushSdkManagerMap.put(sdkType, new OppoPushManager());
                        break;
                    case vivo:
                        pushSdkManagerMap.put(sdkType, new VivoPushManager());
                        break;
                    case google:
                        pushSdkManagerMap.put(sdkType, new GPPushManager());
                        break;
                }
            }
        }
    }

    public void init(Context ctx) {
        mContext = ctx;

        //首先获取配置文件开关
        this.getSwitch();

        //根据开启的sdk，从sdkManagerMap中选取对应的管理类
        IGalaSDKManagerWithPush pushManager = null;
        //优先使用google推送
        if (pushSdkManagerMap.containsKey(SDKType.google)) {
            // google wins whenever its switch is on. The manufacturer branch below is then
            // skipped, which leaves pushParams empty.
            pushManager = pushSdkManagerMap.get(SDKType.google);
        }

        //获取手机类型处理，走不同分支
        String pushParams = "";
        String type = android.os.Build.MANUFACTURER;
        if (pushManager==null&& type != null && type.length() > 0) {
            type = type.toLowerCase();
            GalaLogManager.LogD("获取到手机型号" + type);

            JSONObject sdkConfig = new JSONObject();
            try {
                // valueOf matches only exact enum names. A manufacturer "Xiaomi" lowercases to
                // "xiaomi" and matches. An unlisted manufacturer throws IllegalArgumentException,
                // which is logged here, and pushManager stays null.
                if (pushSdkManagerMap.containsKey(SDKType.valueOf(type))) {
                    pushManager = pushSdkManagerMap.get(SDKType.valueOf(type));
                }
            } catch (Exception e) {
                GalaLogManager.LogE("机型不在推送范围内");
            }

            // Only xiaomi and oppo devices get credentials, as a JSON string; other manufacturers
            // leave pushParams empty.
            switch (type) {
                //小米
                case "xiaomi":
                    try {
                        sdkConfig.put("APP_ID", FileUtil.readSDKPropertyInfo(mContext, "gala_base_push_xiaomi_appid"));
                        sdkConfig.put("APP_KEY", FileUtil.readSDKPropertyInfo(mContext, "gala_base_push_xiaomi_appkey"));
                        pushParams = sdkConfig.toString();
                    } catch (JSONException e) {
                        GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                    }
                    break;

                //OPPO
                case "oppo":
                    try {
                        sdkConfig.put("APP_KEY", FileUtil.readSDKPropertyInfo(mContext, "gala_base_push_oppo_appkey"));
                        sdkConfig.put("APP_SECRET", FileUtil.readSDKPropertyInfo(mContext, "gala_base_push_oppo_appsecret"));
                        pushParams = sdkConfig.toString();
                    } catch (JSONException e) {
                        GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                    }
                    break;

            }
        }
        // If no manager is enabled for this device, nothing starts and no push event is ever
        // dispatched.
        if (pushManager != null) {
            // getInstance() returns this same singleton, so the callback is stored on this
            // object's public field and writes to its token fields.
            getInstance().mPushCallBack = new PushCallBack() {
                @Override
                public void onGetTokenSuccess(String token, SDKType type) {
                    mToken = token;
                    mType = type;
                    getPushResult();
                }

                @Override
                public void onGetTokenFailed() {
                    mToken ="";
                    getPushResult();
                }
            };
            pushManager.init(mContext, pushParams);
        }
    }

}
