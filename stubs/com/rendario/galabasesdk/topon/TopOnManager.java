/* Stand-in for the TopOn ad SDK manager (an ad service, not rebuilt). */
package com.rendario.galabasesdk.topon;

import android.app.Activity;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;

import android.app.Application;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class TopOnManager {
    private static final TopOnManager INSTANCE = new TopOnManager();

    public static TopOnManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        GalaLogManager.LogI("TopOnManager init");
    }

    /** No ad network answers on this host, so no video is shown and the game hears the fail event. */
    public void showRewardVideo(Activity activity, String data) {
        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_ad_reward_video_fail", data);
    }
}
