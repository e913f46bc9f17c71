/*
 * Adapts ILogManager to the older logmanager library. Unity JSON entries are routed by logWayType,
 * either to LogManager.commitError tagged as game logs or to TGAManager. Native calls go to
 * commitError tagged as platform logs, and user data and clearing go to the LogManager singleton.
 */
package com.rendario.galabasesdk.logmanageradapter;

import android.app.Activity;
import android.content.Context;

import com.rendario.galabasesdk.logmanager.data.GalaTags;
import com.rendario.galabasesdk.logmanager.log.LogManager;
import com.rendario.galabasesdk.logmanager.log.TGAManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：针对原有 logmanager 的适配接口
 */
public class OldLogManager implements ILogManager {

    @Override
    public void logFromUnity(Activity activity, String logInfo) {
        try {
            JSONObject jsonObject = new JSONObject(logInfo);
            // getString throws JSONException when a key is missing, so an entry lacking any of
            // these four fields is only logged as an error. checkUrl is read for CheckUrl entries.
            String logWayType = jsonObject.getString("logWayType");//日志发送方式
            String logType = jsonObject.getString("logType");//Info/Warning/Error/CheckUrl
            String logContent = jsonObject.getString("logContent");//日志内容
            String extraInfo = jsonObject.getString("extraInfos");//额外信息

            // "ALL" takes the same branch as "GalaLog", so it is not also sent through TGAManager;
            // any other way type is silently skipped.
            if (logWayType.equals("ALL") || logWayType.equals("GalaLog")) {
                switch (logType) {
                    case "Info":
                        // The levels passed are 1, 2 and 3 for Info, Warning and Error, the same
                        // numbers as ILogManager's INFO, WARN and ERROR.
                        LogManager.getInstance().commitError(activity, logContent, GalaTags.getInstance().addGameTag().commit(), 1, extraInfo, false);
                        break;
                    case "Warning":
                        LogManager.getInstance().commitError(activity, logContent, GalaTags.getInstance().addGameTag().commit(), 2, extraInfo, false);
                        break;
                    case "Error":
                        LogManager.getInstance().commitError(activity, logContent, GalaTags.getInstance().addGameTag().commit(), 3, extraInfo, false);
                        break;
                    case "CheckUrl":
                        //检查连接
                        LogManager.getInstance().commitError(activity, logContent, GalaTags.getInstance().addGameTag().commit(), 1, extraInfo, jsonObject.optString("checkUrl"));
                        break;
                }
            } else if (logWayType.equals("TGA")) {
                // TGA entries send only logContent; logType and extraInfos are not passed on.
                TGAManager.getInstance().commitLog(activity, logContent);
            }
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }

    @Override
    public void updateUserInfo(Activity activity, String userId, String serverId, String serverName) {
        // The library takes serverName before serverId, the reverse of this method's parameter
        // order.
        LogManager.getInstance().setUserData(userId, serverName, serverId);
    }

    @Override
    public void log(Context context, int logType, String messageTitle, String extraInfos) {
        if (context == null) {
            return;
        }
        List galaTags = GalaTags.getInstance().addPlatformTag().commit();
        // logType is forwarded as the raw integer with no range check, so the ILogManager codes
        // reach the library unchanged.
        LogManager.getInstance().commitError(context, messageTitle, galaTags, logType, extraInfos, false);
    }

    @Override
    public void clear() {
        LogManager.getInstance().cleanLogStore();
    }
}
