/*
 * Sends the base SDK's events to the game through UnitySendMessage, as a JSON text with the
 * event name and its data.
 */
package com.rendario.galabasesdk.utils.Interaction;

import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GalaBaseSdkInteractionHelper {
    public static final String GAME_OBJECT = "GalaBaseSdk";
    public static final String GAME_METHOD = "onGalaBaseSdkCallUnity";

    public static void dispatchEventToGame(String functionName) {
        dispatchEventToGame(functionName, "");
    }

    public static void dispatchEventToGame(String functionName, String parameter) {
        JSONObject message = new JSONObject();
        try {
            message.put("functionName", functionName);
            message.put("parameter", parameter == null ? "" : parameter);
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        GalaLogManager.LogI("dispatchEventToGame:" + message);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, GAME_METHOD, message.toString());
    }

    /**
     * Events every part of the game listens to (login, push token) go to the game object too.
     */
    public static void dispatchEventToAll(String functionName, String parameter) {
        dispatchEventToGame(functionName, parameter);
    }
}
