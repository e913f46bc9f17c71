/* Stand-in for the MSA device-id (OAID) SDK manager (a device service, not rebuilt): the host has no OAID, so the ids stay empty. */
package com.rendario.galabasesdk.msasdk;

import android.content.Context;

public class MSAManager {
    /** JSON of the ids the service returned; empty while it has returned none. */
    public static String OAID_ids = "";
    private static final MSAManager INSTANCE = new MSAManager();

    public interface IdsListener {
        void onIds(String ids);
    }

    public static MSAManager getInstance() {
        return INSTANCE;
    }

    public void GetDeviceIds(Context context, IdsListener listener) {
        if (listener != null) {
            listener.onIds(OAID_ids);
        }
    }
}
