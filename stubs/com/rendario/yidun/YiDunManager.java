/* Stand-in for the YiDun device-risk SDK manager (an outside security service, not rebuilt): it issues no token. */
package com.rendario.yidun;

import android.content.Context;

public class YiDunManager {
    private static final YiDunManager INSTANCE = new YiDunManager();
    private String token = "";

    public static YiDunManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public String getToken() {
        return token;
    }

    public void refreshToken() {
        token = "";
    }
}
