/*
 * gala_base_musicplayer: drives the background music player. {"action": "init", "musicList":
 * [{"title", "singer", "album", "path"}], "position": n} starts MusicService on that list; "play",
 * "pause", "next", "prev" and "stop" go to the running player like the notification's buttons.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.content.Intent;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.musicPlayer.core.MusicNotification;
import com.rendario.galabasesdk.utils.musicPlayer.core.MusicService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicPlayerFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            // Any JSON error in the parameter answers "false".
            JSONObject json = new JSONObject(data);
            String action = json.getString("action");
            if ("init".equals(action)) {
                JSONArray list = json.getJSONArray("musicList");
                // The old list is cleared first. If an entry lacks "path", the entries before it
                // stay in the list while the call answers "false".
                MusicService.listMusic.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject music = list.getJSONObject(i);
                    // Only "path" is required; the other fields default to "".
                    MusicService.listMusic.add(new MusicService.Music(music.optString("title"),
                            music.optString("singer"), music.optString("album"), music.getString("path")));
                }
                if (MusicService.listMusic.isEmpty()) {
                    return "false";
                }
                // The position is clamped to the list: 7 with 3 songs gives 2, -1 gives 0, and a
                // missing value gives 0.
                MusicService.mPosition = Math.max(0, Math.min(json.optInt("position"), MusicService.listMusic.size() - 1));
                // The static list and position are set before the service is started.
                activity.startService(new Intent(activity, MusicService.class));
                return "true";
            }
            // "pause" becomes the broadcast "gala.base.musicplayer.pause", limited to this app's
            // package. An unknown action is still broadcast and answers "true".
            activity.sendBroadcast(new Intent("gala.base.musicplayer." + action).setPackage(activity.getPackageName()));
            return "true";
        } catch (JSONException e) {
            return "false";
        }
    }
}
