/*
 * Translates ILogManager calls into the galalog library's API. Unity entries are parsed from JSON
 * and sent to the game channel from LogManager.game(). Native calls go to the platform channel
 * from LogManager.platform(), and user details and clearing go through the LogManager singleton.
 */
package com.rendario.galabasesdk.logmanageradapter;

import android.app.Activity;
import android.content.Context;

import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：针对 galalog 的适配接口
 */
public class NewLogManager implements ILogManager {

    @Override
    public void logFromUnity(Activity activity, String logInfo) {
        try {
            // optString returns an empty string for missing keys, so only malformed JSON reaches
            // the catch. logWayType is never read here, so every entry goes to galalog whatever
            // its way type.
            JSONObject jsonObject = new JSONObject(logInfo);
            String logType = jsonObject.optString("logType");
            String logContent = jsonObject.optString("logContent");
            String extraInfo = jsonObject.optString("extraInfos");
            LogManager.GalaLog gameLog = LogManager.game();
            // A logType outside the four names, including an empty one, matches no case, and the
            // entry is dropped without any message.
            switch (logType) {
                case "Info":
                    gameLog.info(logContent, extraInfo);
                    break;
                case "Warning":
                    gameLog.warn(logContent, extraInfo);
                    break;
                case "Error":
                    gameLog.error(logContent, extraInfo);
                    break;
                case "CheckUrl":
                    String checkUrl = jsonObject.optString("checkUrl");
                    // CheckUrl entries bypass the game channel and go to diagnose together with
                    // the link read from checkUrl.
                    LogManager.diagnose(logContent, extraInfo, checkUrl);
                    break;
            }
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }

    @Override
    public void updateUserInfo(Activity activity, String userId, String serverId, String serverName) {
        LogManager.getInstance().configEditor()
                .userId(userId)
                .serverId(serverId)
                .serverName(serverName)
                .apply();
    }

    @Override
    public void log(Context context, int logType, String messageTitle, String extraInfos) {
        LogManager.GalaLog platformLog = LogManager.platform();
        // Codes outside DEBUG through CRASH fall through the switch, and nothing is logged.
        switch (logType) {
            case DEBUG:
                platformLog.debug(messageTitle, extraInfos);
                break;
            case INFO:
                platformLog.info(messageTitle, extraInfos);
                break;
            case WARN:
                platformLog.warn(messageTitle, extraInfos);
                break;
            case ERROR:
                platformLog.error(messageTitle, extraInfos);
                break;
            case CRASH:
                platformLog.crash(messageTitle, extraInfos);
                break;
        }
    }

    @Override
    public void clear() {
        LogManager.getInstance().clear();
    }
}
