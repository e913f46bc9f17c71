/* Stand-in for the older log library that OldLogManager adapts (another version, not shipped): it writes to the device log. */
package com.rendario.galabasesdk.logmanager.log;

import android.content.Context;
import android.util.Log;

public class TGAManager {
    private static final TGAManager INSTANCE = new TGAManager();

    public static TGAManager getInstance() {
        return INSTANCE;
    }

    public void commitLog(Context context, String content) {
        Log.i("TGAManager", content);
    }
}
