/*
 * gala_base_sdk_share: reads "shareWayType" and hands the whole parameter to that vendor's share
 * manager; "Gallery" saves the image or video to the device gallery (SaveImg2GalleryFunction). An
 * unknown or disabled way answers gala_base_sdk_share_fail.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;

import org.json.JSONObject;

public class ShareFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        IGalaSDKManagerWithShare manager = null;
        try {
            String shareWayType = new JSONObject(data).getString("shareWayType");
            manager = "Gallery".equals(shareWayType) ? new SaveImg2GalleryFunction()
                    : SdkManagerFinder.find(shareWayType, IGalaSDKManagerWithShare.class);
        } catch (Exception ignored) {
        }
        if (manager == null) {
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
        } else {
            manager.sdkShare(activity, data);
        }
        return "";
    }
}
