/*
 * Runs a login flow from its own transparent screen: the listener starts the flow once the screen
 * is in front, and the flow's result goes to GalaActivityManager, which hands it to the SDK
 * managers, before the screen closes.
 */
package com.rendario.galabasesdk.utils.authorization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rendario.galabasesdk.base.GalaActivityManager;

public class AuthorizationUtil {
    private static GalaBaseActivityMessageListener pendingListener;

    public static void startAuth(Activity activity, GalaBaseActivityMessageListener listener) {
        pendingListener = listener;
        activity.startActivity(new Intent(activity, AuthorizationActivity.class));
    }

    public static class AuthorizationActivity extends Activity {
        private GalaBaseActivityMessageListener listener;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            listener = pendingListener;
            pendingListener = null;
        }

        @Override
        protected void onResume() {
            super.onResume();
            if (listener != null) {
                GalaBaseActivityMessageListener started = listener;
                listener = null;
                started.onResume(this);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            GalaActivityManager.onActivityResult(requestCode, resultCode, data);
            finish();
        }
    }
}
