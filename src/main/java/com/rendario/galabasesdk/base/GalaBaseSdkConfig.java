/*
 * Reads on/off switches for the base SDK's bundled integrations from the SDK properties and keeps
 * them in static maps that every caller shares. init must run first. It walks every sdkConfigNames
 * constant, caches each switch in sdkConfigMap and, for each switch that is on and has a matching
 * manager class, stores a new manager in sdkManagerMap. initTraceSdk then walks sdkManagerMap and
 * starts each manager that implements IGalaTraceSDKManager, passing its configured id and the
 * shared trace channel. getSdkSwitch answers later lookups from the cache and falls back to the
 * properties for names init never read.
 */
package com.rendario.galabasesdk.base;

import android.content.Context;

import com.rendario.basesdk.kuaishoumonitorsdk.GalaKuaiShouManager;
import com.rendario.galabasesdk.adjust.GalaAdjustManager;
import com.rendario.galabasesdk.alipay.GalaAlipayManager;
import com.rendario.galabasesdk.appsflyer.GalaAppsFlyerManager;
import com.rendario.galabasesdk.facebook.GalaFaceBookManager;
import com.rendario.galabasesdk.firebase.GalaFirebaseManager;
import com.rendario.galabasesdk.gdtsdk.GalaGDTManager;
import com.rendario.galabasesdk.google.GalaGoogleManager;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.mycard.GalaMycardManager;
import com.rendario.galabasesdk.qq.GalaQQManager;
import com.rendario.galabasesdk.shanyan.GalaShanYanManager;
import com.rendario.galabasesdk.sinaweibo.GalaSinaWeiboManager;
import com.rendario.galabasesdk.talkingdata.GalaTalkingDataManager;
import com.rendario.galabasesdk.toutiao.GalaTouTiaoManager;
import com.rendario.galabasesdk.trackingio.GalaTrackingIOManager;
import com.rendario.galabasesdk.twitter.GalaTwitterManager;
import com.rendario.galabasesdk.utils.baseInterface.IGalaTraceSDKManager;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.dataProcessing.PropertiesHelper;
import com.rendario.galabasesdk.utils.dataProcessing.PropertiesReader;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.wechat.GalaWeChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 基础SDK的配置类，用于控制基础SDK内的一些开关及运行
 */
public class GalaBaseSdkConfig {

    /**
     * Maps switch name to value and is filled by init for every enum constant and by getSdkSwitch
     * for other names; every value comes from a primitive boolean, so the unboxing in getSdkSwitch
     * never meets null once containsKey has succeeded.
     */
    private static final Map<String, Boolean> sdkConfigMap = new HashMap<>();

    /**
     * Holds manager objects keyed by switch, created only for switches read as true in init; it is
     * public and static, so every reference sees and can change the same map, and values are typed
     * Object, which is why initTraceSdk picks out trace managers with instanceof.
     */
    public static Map<sdkConfigNames, Object> sdkManagerMap = new HashMap<>();

    /**
     * Each constant's name is also its property key, because init reads it through name(), so
     * renaming a constant changes which property is read; declaration order is the order init
     * reads and logs them.
     */
    public enum sdkConfigNames {
        gala_base_logmanager_switch,
        gala_base_qq_switch,
        gala_base_wechat_switch,
        gala_base_shanyan_switch,
        gala_base_facebook_switch,
        gala_base_google_switch,
        gala_base_mycard_switch,
        gala_base_sinaweibo_switch,
        gala_base_alipay_switch,
        gala_base_paypal_switch,
        gala_base_track_all_switch,
        gala_base_adjust_switch,
        gala_base_dataeye_switch,
        gala_base_talkingdata_switch,
        gala_base_trackingio_switch,
        gala_base_toutiao_switch,
        gala_base_gdt_switch,
        gala_base_kuaishousdk_switch,
        gala_base_firebase_switch,
        gala_base_hwads_switch,
        gala_base_appsflyer_switch,

        gala_base_twitter_switch,
    }


    private GalaBaseSdkConfig() {
    }

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile GalaBaseSdkConfig instance;


    /**
     * The instance holds no state of its own because all data lives in the static maps, so the
     * singleton only groups the methods.
     */
    public static GalaBaseSdkConfig getInstance() {
        if (instance == null) {
            synchronized (GalaBaseSdkConfig.class) {
                if (instance == null) {
                    instance = new GalaBaseSdkConfig();
                }
            }
        }
        return instance;
    }


    /**
     * Calling this again rereads every switch and replaces the managers of switches still on with
     * new objects, while managers of switches now off stay in sdkManagerMap because nothing
     * removes them.
     */
    public void init(Context context) {
        long startTime = System.currentTimeMillis();
        PropertiesReader sdkPropertiesReader =
                PropertiesHelper.getSdkConfig(context);

        GalaLogManager.LogI("读取 SDK 配置：");
        for (sdkConfigNames configName : sdkConfigNames.values()) {
            String keyName = configName.name();
            // The key is the constant's name, for example gala_base_adjust_switch.
            boolean value = sdkPropertiesReader.getBoolean(keyName);
            sdkConfigMap.put(keyName, value);
            GalaLogManager.LogI(keyName + ": " + value);

            // Switches that are off are still cached as false above, so after init getSdkSwitch
            // never rereads the properties for an enum name; enum switches with no case below
            // (logmanager, paypal, track_all, dataeye, hwads) are only recorded, and no manager is
            // created for them.
            if (value) {
                switch (configName){
                    case gala_base_qq_switch:
                        sdkManagerMap.put(configName,new GalaQQManager());
                        break;
                    case gala_base_wechat_switch:
                        sdkManagerMap.put(configName,new GalaWeChatManager());
                        break;
                    case gala_base_shanyan_switch:
                        sdkManagerMap.put(configName,new GalaShanYanManager());
                        break;

                    case gala_base_facebook_switch:
                        sdkManagerMap.put(configName,new GalaFaceBookManager());
                        break;
                    case gala_base_google_switch:
                        sdkManagerMap.put(configName,new GalaGoogleManager());
                        break;
                    case gala_base_mycard_switch:
                        sdkManagerMap.put(configName,new GalaMycardManager());
                        break;
                    case gala_base_sinaweibo_switch:
                        sdkManagerMap.put(configName,new GalaSinaWeiboManager());
                        break;
                    case gala_base_alipay_switch:
                        sdkManagerMap.put(configName,new GalaAlipayManager());
                        break;
                    case gala_base_adjust_switch:
                        sdkManagerMap.put(configName,new GalaAdjustManager());
                        break;
                    case gala_base_talkingdata_switch:
                        sdkManagerMap.put(configName,new GalaTalkingDataManager());
                        break;
                    case gala_base_trackingio_switch:
                        sdkManagerMap.put(configName,new GalaTrackingIOManager());
                        break;
                    case gala_base_toutiao_switch:
                        sdkManagerMap.put(configName,new GalaTouTiaoManager());
                        break;
                    case gala_base_gdt_switch:
                        sdkManagerMap.put(configName,new GalaGDTManager());
                        break;
                    case gala_base_kuaishousdk_switch:
                        sdkManagerMap.put(configName,new GalaKuaiShouManager());
                        break;
                    case gala_base_firebase_switch:
                        sdkManagerMap.put(configName,new GalaFirebaseManager());
                        break;
                    case gala_base_appsflyer_switch:
                        sdkManagerMap.put(configName,new GalaAppsFlyerManager());
                        break;
                    case gala_base_twitter_switch:
                        sdkManagerMap.put(configName,new GalaTwitterManager());
                        break;
                }
            }
        }

        long endTime = System.currentTimeMillis();
        GalaLogManager.LogI("耗时：" + (endTime - startTime) + "ms");
    }

    /**
     * Depends on init having filled sdkManagerMap, otherwise the loop has nothing to start;
     * HashMap iteration order is unspecified, so no manager can count on another having started
     * before it.
     */
    public void initTraceSdk(Context context) {
        for (Map.Entry<sdkConfigNames, Object> entry : sdkManagerMap.entrySet()) {
            if (entry.getValue() instanceof IGalaTraceSDKManager) {
                // Stays empty for keys with no case below and for trackingio, whose case reads
                // nothing, so those managers receive an empty id.
                String appid = "";
                switch (entry.getKey()){
                    case gala_base_toutiao_switch:
                        appid = FileUtil.readSDKPropertyInfo(context, "gala_base_toutiao_appid");
                        break;
                    case gala_base_trackingio_switch:
                        break;
                    case gala_base_talkingdata_switch:
                        appid = FileUtil.readSDKPropertyInfo(context, "gala_base_talkingdata_appid");
                        break;
                    case gala_base_dataeye_switch:
                        appid = FileUtil.readSDKPropertyInfo(context, "gala_base_dataeye_appid");
                        break;
                    case gala_base_adjust_switch:
                        appid = FileUtil.readSDKPropertyInfo(context, "gala_base_adjust_apptoken");
                        break;
                    case gala_base_gdt_switch:
                        appid = FileUtil.readSDKPropertyInfo(context, "gala_base_gdt_useractionsetid");
                        break;
                    case gala_base_kuaishousdk_switch:
                        appid = FileUtil.readSDKPropertyInfo(context, "gala_base_kuaishousdk_appid");
                        break;
                    case gala_base_appsflyer_switch:
                        appid = FileUtil.readSDKPropertyInfo(context, "gala_base_appsflyer_appkey");
                        break;
                }

                // Read again for each trace manager, and every manager receives the same channel
                // value.
                String traceChannel =  FileUtil.readSDKPropertyInfo(context, "gala_base_traceChannel");

                GalaLogManager.LogE("appid:" + appid);
                GalaLogManager.LogE("traceChannel:" + traceChannel);
                ((IGalaTraceSDKManager) entry.getValue()).sdkInit(context, appid, traceChannel);
            }
        }
    }

    /**
     * Example: after init has read gala_base_qq_switch as true,
     * getSdkSwitch("gala_base_qq_switch") returns true from the cache, while the first call with a
     * name outside the enum reads the properties and caches what it finds.
     */
    public boolean getSdkSwitch(String fieldName) {
        boolean sdkSwitch = false;

        if (sdkConfigMap.containsKey(fieldName)) {
            sdkSwitch = sdkConfigMap.get(fieldName);
        } else {
            if (GalaContext.applicationContext != null) {
                GalaLogManager.LogD("getSdkSwitch-sdkConfigMap 未找到" + fieldName + "重新从配置文件中获取");

                String value = FileUtil.readSDKPropertyInfo(GalaContext.applicationContext,fieldName);
                // parseBoolean yields true only for "true" in any letter case, while null or any
                // other text yields false, so an absent property is cached as false.
                sdkSwitch =  Boolean.parseBoolean(value);
                sdkConfigMap.put(fieldName,sdkSwitch);

                GalaLogManager.LogD("getSdkSwitch:"+fieldName+"is"+ sdkSwitch);
            }else {
                // With no application context the result stays false and nothing is cached, so a
                // later call tries the property read again.
                LogManagerHelper.getInstance().log(GalaContext.mainActivityContext,
                        3, "", "");
            }
        }
        return sdkSwitch;
    }



}
