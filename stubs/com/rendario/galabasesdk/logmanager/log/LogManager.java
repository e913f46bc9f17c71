/* Stand-in for the older log library that OldLogManager adapts (another version, not shipped): it writes to the device log. */
package com.rendario.galabasesdk.logmanager.log;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void commitError(Context context, String content, List tags, int level, String extraInfo, Object upload) {
        Log.i("LogManager", level + " " + tags + " " + content + " " + extraInfo);
    }

    public void setUserData(String userId, String serverName, String serverId) {
        Log.i("LogManager", "user " + userId + " " + serverId + " " + serverName);
    }

    public void cleanLogStore() {
    }
}
