/*
 * Opens a URL in WebviewActivity, passing the URL and whether the calling activity is in landscape
 * as intent extras. Closing is done by sending an app-wide broadcast. The lazily created singleton
 * holds no state.
 */
package com.rendario.galabasesdk.base.ui.webCommunity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rendario.galabasesdk.utils.deviceInfo.DisplayUtils;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaWebCommunityManager {
    private static GalaWebCommunityManager instanse;

    private GalaWebCommunityManager() {
    }

    public static GalaWebCommunityManager getInstance() {
        if (instanse == null) {
            instanse = new GalaWebCommunityManager();
        }
        return instanse;
    }

    public void open(Activity activity, String url) {
        GalaLogManager.LogD("打开链接：" + url);
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isLandscape", DisplayUtils.isLandscape(activity));
        activity.startActivity(intent);
    }


    public void close(Context context){
        // The web screen has to listen for this exact action string. The intent carries no data
        // saying which page to close.
        Intent intent = new Intent("gala.web.community.notify");
        context.sendBroadcast(intent);
    }
}
