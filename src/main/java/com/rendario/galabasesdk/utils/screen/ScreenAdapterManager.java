/*
 * Keeps the Unity player view filling the window: it hands out the player's layout parameters and
 * lays the player out again when the configuration or the multi-window mode changes. Changes that
 * come while the game is paused are applied when it resumes.
 */
package com.rendario.galabasesdk.utils.screen;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScreenAdapterManager {
    private static final ScreenAdapterManager instance = new ScreenAdapterManager();

    private View unityPlayer;
    private boolean paused;
    private boolean layoutPending;

    public static ScreenAdapterManager getInstance() {
        return instance;
    }

    public void setUnityPlayerObject(View unityPlayer) {
        this.unityPlayer = unityPlayer;
    }

    public FrameLayout.LayoutParams getAdaptationLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void onResume() {
        paused = false;
        if (layoutPending) {
            relayout();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        relayout();
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        relayout();
    }

    private void relayout() {
        if (unityPlayer == null || paused) {
            layoutPending = true;
            return;
        }
        layoutPending = false;
        unityPlayer.setLayoutParams(getAdaptationLayoutParams());
        unityPlayer.requestLayout();
    }
}
