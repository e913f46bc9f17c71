/*
 * Loads game_config.properties from the app's assets into one shared text, then parses it into
 * public static fields that the rest of the SDK reads, and copies a few sign-in keys into SDKData.
 * initConfig must run first, after SDKData.activity is set, because parseConfig works on the
 * appData that initConfig fills. appData keeps the cleaned text, which GetGameConfigFunction hands
 * back as it is.
 */
package com.rendario.sdkbase.config;

import com.rendario.sdkbase.SDKData;
import com.rendario.sdkbase.log.ULog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class AppConfig {
    public static String accountServer = null;			// 登陆 账号 同步 服务器
    public static String versionServer = null;			// 版本更新服务器
    public static String channelInfo = null; 		// 渠道信息
    public static String logSystemServer = null;		// 日志系统服务器地址

    public static String assetsServer = null;           // 资源服务器地址
    public static String assetsFolder = null;           // 资源 地址下的目录名称

    /**
     * Filled from the required language key; parseConfig throws if that key is missing or is not
     * an integer.
     */
    public static int language;
    public static String logicServer;
    public static String appData;
    public static String channel = null; 		    // 渠道信息
    public static String channelId = null; 		    // 渠道号
    public static String[] productIds;				// 商品Id列表
    /**
     * gemList and moneyList, like productIds, stay null unless their key is present; a value of
     * a,b,c yields three entries.
     */
    public static String[] gemList;
    public static String[] moneyList;
    /**
     * The adjust and talkingData ids fall back to fixed placeholder tokens when their keys are
     * absent, so they are not null after parseConfig runs.
     */
    public static String adjustId;
    public static String adjustPayId;
	public static String talkingDataId;
	public static String talkingDataForAnalyticsId;
    public static void initConfig() {
        try {
            // The whole file is read in one call into a buffer sized by available(); an
            // IOException is logged, which skips parseConfig and leaves every field as it was.
            InputStream is = SDKData.activity.getAssets().open(
                    "game_config.properties");
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Decoded as UTF-8; parseConfig later rewrites appData with the cleaned text, so
            // readers of appData see the cut version.
            appData = new String(buffer, "utf-8");
            ULog.i("AppConfig initConfig======>" + appData);
            parseConfig();
        } catch (IOException e) {
            ULog.logException(e);
        }
    }

    private static void parseConfig() {
        /*
         * 如果存在###则忽略之后的所有字符串
         */
        int removeIndex = appData.indexOf("###");
        if (removeIndex!=-1) {
            appData = appData.substring(0, removeIndex);
        }
        // Carriage returns are dropped first so that CRLF files split into the same lines as LF
        // files.
        appData = appData.replace("\r", "");
        String[] appDataArr = appData.split("\n");
        HashMap<String, String> dataMap = new HashMap<String, String>();
        for (int i = 0; i < appDataArr.length; i++) {
            String itemStr = appDataArr[i].trim();
            String filterStr = itemStr.trim();
            // Lines starting with # and blank lines are skipped; both tests see trimmed text, so
            // indented comment lines are skipped too.
            if (itemStr.startsWith("#") || filterStr.length()==0) {
                continue;
            }
            // Splits on the first '=': 'logicServer=host' stores logicServer -> host, and 'a=b=c'
            // stores b=c; 'key' or 'key=' gives no value and is logged and skipped.
            String[] itemArr = itemStr.split("=", 2);
            if (itemArr.length < 2 || itemArr[1].isEmpty()) {
                ULog.w("AppConfig ERROR-> " + itemStr);
                continue;
            }
            // A later duplicate key overwrites the earlier one.
            dataMap.put(itemArr[0], itemArr[1]);
        }
        // Keys that are absent leave these string fields null.
        channelInfo = dataMap.get("channelInfo");
        channel = dataMap.get("channel");
        channelId = dataMap.get("channelId");
        logicServer = dataMap.get("logicServer");
        accountServer = dataMap.get("accountServer");
        versionServer = dataMap.get("versionServer");
        logSystemServer = dataMap.get("logSystemServer");
        assetsServer = dataMap.get("assetsServer");
        assetsFolder = dataMap.get("assetsFolder");
        // A missing key gives parseInt(null), which throws NumberFormatException out of
        // initConfig, since only IOException is caught there.
        language = Integer.parseInt(dataMap.get("language"));
        if(dataMap.containsKey("productId")){
            productIds = dataMap.get("productId").split(",");
        }
        if(dataMap.containsKey("gem")){
            gemList = dataMap.get("gem").split(",");
        }
        if(dataMap.containsKey("money")){
            moneyList = dataMap.get("money").split(",");
        }
        if(dataMap.containsKey("adjustId")){
            adjustId = dataMap.get("adjustId");
            adjustPayId = dataMap.get("adjustPayId");
        }else{
            adjustId = "YOUR_ADJUST_APP_TOKEN";
            adjustPayId = "YOUR_ADJUST_PAY_EVENT_TOKEN";
        }
        if(dataMap.containsKey("talkingDataId")){
            talkingDataId = dataMap.get("talkingDataId");
        }else{
            talkingDataId = "YOUR_TALKINGDATA_APP_ID";
        }
        if(dataMap.containsKey("talkingDataForAnalyticsId")){
            talkingDataForAnalyticsId = dataMap.get("talkingDataForAnalyticsId");
        }else{
            talkingDataForAnalyticsId = "YOUR_TALKINGDATA_ANALYTICS_APP_ID";
        }
        // These SDKData values are overridden only when the key is present; otherwise whatever
        // SDKData already holds stays.
        if(dataMap.containsKey("googleClientId")){
            SDKData.GOOGLE_CLIENT_ID = dataMap.get("googleClientId");
        }
        if(dataMap.containsKey("twitterConsumer")){
            SDKData.twitterConsumer = dataMap.get("twitterConsumer");
        }
        if(dataMap.containsKey("twitterConsumerSecret")){
            SDKData.twitterConsumerSecret = dataMap.get("twitterConsumerSecret");
        }

    }
}
