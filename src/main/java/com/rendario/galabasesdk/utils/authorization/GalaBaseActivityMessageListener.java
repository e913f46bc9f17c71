/*
 * Told when the authorization screen comes to the front, so a login can start from it.
 */
package com.rendario.galabasesdk.utils.authorization;

import android.app.Activity;

public interface GalaBaseActivityMessageListener {
    void onResume(Activity activity);
}
