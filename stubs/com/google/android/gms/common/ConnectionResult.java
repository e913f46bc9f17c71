/* Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): the sign-in screen is the caller's; its result Intent carries the account. */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
