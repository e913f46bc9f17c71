/*
 * Network state of the device as the log system records it: a type code, its name and the
 * device's IP address.
 */
package com.rendario.galabasesdk.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Turns the active network into one of four int codes and a code back into a name. getIpAddress
 * does not use those codes; it walks the network interfaces itself.
 */
public class NetworkUtil {
    /**
     * The codes run from 0 to 3. getNetworkTypeName turns any value outside 1 to 3, including a
     * negative one, into "NONE".
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing manager, no active network and a network that is present but not connected
            // all come out as NETWORK_NONE.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            // Only Wi-Fi and mobile get their own code; any other connected type, Ethernet for
            // example, becomes NETWORK_OTHER.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NETWORK_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NETWORK_MOBILE;
                default:
                    return NETWORK_OTHER;
            }
        } catch (SecurityException e) {
            // Reading the active network needs the network-state permission. Without it the
            // platform throws SecurityException, which is reported here as no network.
            return NETWORK_NONE;
        }
    }

    public static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_MOBILE:
                return "MOBILE";
            case NETWORK_OTHER:
                return "OTHER";
            default:
                return "NONE";
        }
    }

    /** The first IPv4 address of an interface that is up and not loopback, or "" when none. */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces are tried in the order the platform lists them, so when several are up
            // the first one with an IPv4 address wins. A null enumeration or a SocketException is
            // caught below and gives "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are passed over. An interface that is up but holds only IPv6
                    // addresses yields nothing, and the search moves on to the next interface.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
