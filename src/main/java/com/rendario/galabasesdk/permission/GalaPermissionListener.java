/*
 * Hears the outcome of the agreement and permission flow: one of GalaPermissionManager's result
 * codes.
 */
package com.rendario.galabasesdk.permission;

public interface GalaPermissionListener {
    void onResult(int result);
}
