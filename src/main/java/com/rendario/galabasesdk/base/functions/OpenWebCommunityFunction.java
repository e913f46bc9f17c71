/*
 * gala_base_open_web_community: opens the given URL in the web community screen.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.base.ui.webCommunity.GalaWebCommunityManager;

public class OpenWebCommunityFunction implements GalaSdkIFunction {
    @Override
    public Object call(String url, Activity activity) {
        GalaWebCommunityManager.getInstance().open(activity, url);
        return "";
    }
}
