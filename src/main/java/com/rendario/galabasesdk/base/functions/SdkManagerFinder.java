/*
 * Finds the vendor manager that a login, share or pay call names: "Google" -> the manager stored
 * under gala_base_google_switch, "Facebook" -> gala_base_facebook_switch, and so on. Null when the
 * name is unknown, the switch is off, or the manager does not offer the wanted kind of service.
 */
package com.rendario.galabasesdk.base.functions;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;

import java.util.Locale;

class SdkManagerFinder {
    static <T> T find(String wayType, Class<T> kind) {
        try {
            Object manager = GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames
                    .valueOf("gala_base_" + wayType.toLowerCase(Locale.ROOT) + "_switch"));
            return kind.isInstance(manager) ? kind.cast(manager) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
