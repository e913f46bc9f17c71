/* Stand-in for the YiDun anti-cheat SDK manager (an outside security service, not rebuilt). */
package com.rendario.yidunhtp;

import android.app.Application;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class YiDunHTPManager {
    private static final YiDunHTPManager INSTANCE = new YiDunHTPManager();

    public static YiDunHTPManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        GalaLogManager.LogI("YiDunHTPManager init");
    }

    /**
     * Only logs roleId and zoneId here; the other three arguments are ignored.
     */
    public void updateRoleInfo(String roleId, String roleName, String accountId, String zoneName, String zoneId) {
        GalaLogManager.LogI("YiDunHTPManager role " + roleId + " " + zoneId);
    }

    public void logout() {
        GalaLogManager.LogI("YiDunHTPManager logout");
    }
}
