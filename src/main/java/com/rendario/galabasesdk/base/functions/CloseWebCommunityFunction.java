/*
 * gala_base_close_web_community: closes the web community screen.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.base.ui.webCommunity.GalaWebCommunityManager;

public class CloseWebCommunityFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        // The calling activity is passed to the manager's close method.
        GalaWebCommunityManager.getInstance().close(activity);
        // An empty answer; nothing about the outcome is reported back.
        return "";
    }
}
