/*
 * Parses a JSON string of role and account fields into process-wide static fields, then passes the
 * current values on to the reporting components. Each key that is present overwrites its field,
 * and absent keys keep whatever an earlier call stored, so the fields build up across calls. The
 * log manager is updated only for an "enterServer" type. The role reporter is called every time
 * its class is available.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.yidunhtp.YiDunHTPManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUpdateUserInfoFunction implements GalaSdkIFunction {
    /**
     * These static fields are shared by every instance and caller in the process. The party,
     * profession and gender fields start as empty strings, and the rest start as null until some
     * call supplies them.
     */
    public static String partyId = "";
    public static String partyName = "";
    public static String partyRoleId = "";
    public static String partyRoleName = "";
    public static String profession = "";
    public static String professionId = "";
    public static String gender = "";
    public static String zoneId;
    public static String zoneName;
    public static String type;
    public static String power;
    public static String vip;
    public static String balanceName;
    public static String balanceNum;
    public static String rolecTime;
    public static String channel;
    public static String roleId;
    public static String sdkAccountId;
    public static String roleName;
    public static String roleLevel;

    /**
     * Expects s to be a JSON object string. The Activity is only passed on to the log manager.
     */
    @Override
    public Object call(String s, Activity activity) {
        try {
            JSONObject mJs = new JSONObject(s);
            // Each key is copied only when present. A partial update such as {"roleLevel":"12"}
            // changes roleLevel alone and leaves the earlier role and zone values in place for the
            // reporting calls below.
            if (mJs.has("sdkAccountId"))
                sdkAccountId = mJs.getString("sdkAccountId");
            if (mJs.has("type"))
                type = mJs.getString("type");
            if (mJs.has("zoneId"))
                zoneId = mJs.getString("zoneId");
            if (mJs.has("zoneName"))
                zoneName = mJs.getString("zoneName");
            if (mJs.has("roleId"))
                roleId = mJs.getString("roleId");
            if (mJs.has("roleName"))
                roleName = mJs.getString("roleName");
            if (mJs.has("roleLevel"))
                roleLevel = mJs.getString("roleLevel");
            if (mJs.has("power"))
                power = mJs.getString("power");
            if (mJs.has("vip"))
                vip = mJs.getString("vip");
            if (mJs.has("balanceName"))
                balanceName = mJs.getString("balanceName");
            if (mJs.has("balanceNum"))
                balanceNum = mJs.getString("balanceNum");
            if (mJs.has("rolecTime"))
                rolecTime = mJs.getString("rolecTime");
            if (mJs.has("channel"))
                channel = mJs.getString("channel");
            if (mJs.has("partyId"))
                partyId = mJs.getString("partyId");
            if (mJs.has("partyName"))
                partyName = mJs.getString("partyName");
            if (mJs.has("partyRoleId"))
                partyRoleId = mJs.getString("partyRoleId");
            if (mJs.has("partyRoleName"))
                partyRoleName = mJs.getString("partyRoleName");
            if (mJs.has("professionId"))
                professionId = mJs.getString("professionId");
            if (mJs.has("profession"))
                profession = mJs.getString("profession");
            if (mJs.has("gender"))
                gender = mJs.getString("gender");

            // type is static and is overwritten only when the key is present, so a call without
            // "type" reuses the previous one. The log manager also needs its config switch to be
            // on.
            if ("enterServer".equals(type)) {
                if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_logmanager_switch.name())) {
                    LogManagerHelper.getInstance().updateUserInfo(activity, roleId, zoneId, zoneName);
                }
            }
            //yidunhtp调用
            if (ClassUtil.checkIfExistsClass("com.rendario.yidunhtp.YiDunHTPManager"))
                YiDunHTPManager.getInstance().updateRoleInfo(
                        roleId,
                        roleName,
                        sdkAccountId == null ? "" : sdkAccountId,
                        zoneName,
                        zoneId);
        } catch (JSONException e) {
            // Invalid JSON fails at the parse, before any field changes, and neither reporting
            // call runs.
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        // The caller gets an empty string in every case, so success cannot be told from the return
        // value.
        return "";
    }
}
