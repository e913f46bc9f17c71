/*
 * Receives the game activity's lifecycle and hands each event on to GalaActivityManager, which
 * passes it to the SDK modules that are switched on.
 */
package com.rendario.galabasesdk.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.rendario.galabasesdk.base.GalaActivityManager;

/**
 * The host activity calls each method from its matching Android callback. Each method forwards to
 * the static GalaActivityManager with the same arguments, and this object keeps no state of its
 * own. onCreate is the only method that receives the activity itself.
 */
public class GameActivityLifecycleObserver {

    /**
     * The activity goes to attachBaseContext before onCreate, following Android's own order, in
     * which the base context is attached before creation.
     */
    public void onCreate(Activity activity) {
        GalaActivityManager.attachBaseContext(activity);
        GalaActivityManager.onCreate(activity);
    }

    public void onStart() {
        GalaActivityManager.onStart();
    }

    public void onRestart() {
        GalaActivityManager.onRestart();
    }

    public void onResume() {
        GalaActivityManager.onResume();
    }

    public void onPause() {
        GalaActivityManager.onPause();
    }

    public void onStop() {
        GalaActivityManager.onStop();
    }

    public void onDestroy() {
        GalaActivityManager.onDestroy();
    }

    /**
     * The new intent is passed on as it is, so modules can read its extras.
     */
    public void onNewIntent(Intent intent) {
        GalaActivityManager.onNewIntent(intent);
    }

    /**
     * Request and result codes are forwarded unchanged, so each module can match the request codes
     * it used itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalaActivityManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        GalaActivityManager.onConfigurationChanged(newConfig);
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        GalaActivityManager.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        GalaActivityManager.onWindowFocusChanged(hasFocus);
    }
}
