/* Stand-in for the Google Play services advertising-id lookup (a device service, not rebuilt): the host has no advertising id. */
package com.rendario.galabasesdk.google;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static String getGoogleAdId(Context context) throws IOException {
        throw new IOException("no advertising id service on this device");
    }
}
