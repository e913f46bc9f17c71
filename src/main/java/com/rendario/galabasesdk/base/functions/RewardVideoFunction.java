/*
 * gala_base_ad_reward_video: asks the ad manager to show a reward video; it answers the game with
 * gala_base_ad_reward_video_success or _fail.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.topon.TopOnManager;

public class RewardVideoFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        TopOnManager.getInstance().showRewardVideo(activity, data);
        return "";
    }
}
