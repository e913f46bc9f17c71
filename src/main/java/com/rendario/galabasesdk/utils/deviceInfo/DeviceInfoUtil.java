/*
 * Device details read by the base SDK functions and the log system.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceInfoUtil {
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The "Hardware" line of /proc/cpuinfo, else the board's hardware name. */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception ignored) {
        }
        return Build.HARDWARE;
    }

    /** The device's IMEI, or "" when the system does not give it to this app. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEIStatus(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
