/*
 * Runs the user-agreement and permission flow shown by GalaPermissionActivity and resolves
 * localized texts by resource name. check and requestPermission first answer the listener at once
 * from saved flags or the current grant state. Otherwise requestNetWork posts the game, channel
 * and language to the configured server and stores any returned texts in languageGroup. It then
 * picks the display mode from the reply or the last saved one and launches the activity with that
 * mode. mode, languageGroup, listener and pending permission live on the singleton until clear
 * drops it.
 */
package com.rendario.galabasesdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.norlelor.okhttp.RequestManager;
import com.rendario.galabasesdk.utils.appinfo.ApplicationInfoUtil;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.language.LanguageEnum;
import com.rendario.galabasesdk.utils.language.LanguageUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.permissionx.guolindev.PermissionX;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 权限管理类
 * </p>
 *
 */
public class GalaPermissionManager {
    /**
     * check reads these preference keys as strings defaulting to "false" and passes them through
     * Boolean.parseBoolean. An unset key, or any value other than "true" ignoring case, counts as
     * not granted.
     */
    public static final String GALA_BASE_USER_AGREEMENT_GRANTED = "GalaBase_UserAgreement_Granted";
    public static final String GALA_BASE_PERMISSION_GRANTED = "GalaBase_Permission_Granted";
    public static final int MODE_ONLY_REQUEST_MANIFEST_PERMISSION = 0;                     //仅申请Manifest配置权限
    public static final int MODE_ALL = 1;                                                  //同时申请Manifest的权限以及用户服务协议和隐私保护协议
    public static final int MODE_REQUEST_MANIFEST_PERMISSION_WITH_REASON = 2;              //申请Manifest的权限前进行说明，授权权限后，解释权限的申请使用途径
    public static final int MODE_ONLY_POLICY = 3;                                          //仅申请用户服务协议和隐私保护协议
    public static final int MODE_EASY_REQUEST_PERMISSION = 100;                            //屏蔽协议弹框，仅仅申请一个权限

    /**
     * Result codes passed to the listener: check reports PROCESS_END when nothing needs asking,
     * and requestPermission reports PERMISSION_GRANTED or PERMISSION_NOT_GRANTED.
     */
    public static final int PROCESS_END = 0;
    public static final int FINISH_APPLICATION = 1;
    public static final int PERMISSION_GRANTED = 2;                                          //某项权限已同意
    public static final int PERMISSION_NOT_GRANTED = 3;                                      //某项权限未同意
    /**
     * SDK property key. When its value is "true", a failed or unusable config request with no
     * saved mode falls back to 999 instead of 3.
     */
    private final String DO_NOT_REQUEST_PERMISSION_WITHOUT_NETWORK = "gala_base_permission_do_not_request_without_network";

    /**
     * clear sets this back to null, so the next getInstance starts again with the default mode, an
     * empty languageGroup and an empty tempPermission.
     */
    private static GalaPermissionManager instance;
    /**
     * 0：仅申请Manifest配置权限
     * 1：同时申请Manifest的权限以及用户服务协议和隐私保护协议
     * 2：申请Manifest的权限前进行说明，授权后，解释权限的申请使用途径
     * 3：仅申请用户服务协议和隐私保护协议
     * 100:屏蔽协议弹框，仅仅申请一个权限
     */
    private int mode = MODE_ONLY_POLICY;
    /**
     * Server-provided texts keyed by resource entry name. The map is empty until a successful
     * config reply replaces it, and requestPermission treats a non-empty map as a sign that the
     * config was already fetched.
     */
    private Map<String, String> languageGroup = new HashMap<>();
    public GalaPermissionListener mCheckPermissionListener;
    /**
     * Set only by requestPermission and sent to the activity as the "permission" extra; it stays
     * empty on the check path of a fresh instance.
     */
    private String tempPermission = "";

    private GalaPermissionManager() {
    }

    public static GalaPermissionManager getInstance() {
        if (instance == null) {
            instance = new GalaPermissionManager();
        }
        return instance;
    }

    /**
     * 权限检查
     */
    public void check(Activity activity, GalaPermissionListener mCheckPermissionListener) {
        Log.e("GalaLogManager", "GalaPermissionManager:check");

        this.mCheckPermissionListener = mCheckPermissionListener;

        String userAgreementGrantedString = SharedPreferenceManager.getString(GALA_BASE_USER_AGREEMENT_GRANTED, "false", activity);
        String permissionGrantedString = SharedPreferenceManager.getString(GALA_BASE_PERMISSION_GRANTED, "false", activity);
        boolean userAgreementGranted = Boolean.parseBoolean(userAgreementGrantedString);
        boolean permissionGranted = Boolean.parseBoolean(permissionGrantedString);
        //如果用户服务协议和隐私协议都已同意且权限已授予，或非MODE_ALL模式下权限已授予，则直接返回游戏继续
        if ((userAgreementGranted && permissionGranted) || (mode != MODE_ALL && permissionGranted)) {

            mCheckPermissionListener.onResult(PROCESS_END);
            // This drops the singleton, so the next call starts over with mode back at
            // MODE_ONLY_POLICY and no server texts.
            clear();
            return;
        }

        // Passing onlyGetData as false lets the server reply, or the saved fallback, choose the
        // mode before the activity opens.
        requestNetWork(activity, false);
    }

    /**
     * 独立权限申请通道，不带协议弹框
     *
     * @param activity
     * @param permission
     */
    public void requestPermission(Activity activity, String permission, GalaPermissionListener mCheckPermissionListener) {
        Log.e("GalaLogManager", "GalaPermissionManager:requestPermission");

        // Mode 100 stays on this instance until clear. The network request below passes
        // onlyGetData as true, so the server reply cannot replace it.
        this.mode = MODE_EASY_REQUEST_PERMISSION;
        this.tempPermission = permission;
        this.mCheckPermissionListener = mCheckPermissionListener;

        // A permission missing from the manifest is reported as not granted without asking, since
        // Android only grants permissions the manifest declares.
        if (findPermissionInManifest(activity, permission)) {
            if (PermissionX.isGranted(activity, permission)) {
                this.mCheckPermissionListener.onResult(PERMISSION_GRANTED);
                clear();
            } else {
                // If texts were already fetched by an earlier request, the network round trip is
                // skipped and the activity opens straight away.
                if (languageGroup != null && languageGroup.size() != 0) {
                    startPermissionActivity(activity);
                } else {
                    requestNetWork(activity, true);
                }
            }
        } else {
            this.mCheckPermissionListener.onResult(PERMISSION_NOT_GRANTED);
            clear();
        }
    }

    /**
     * Reads the requested-permissions list of this app's own package and looks for an exact,
     * case-sensitive name match. An empty list and a failed package lookup both give false.
     */
    public boolean findPermissionInManifest(Activity activity, String permission) {
        Log.e("GalaLogManager", "GalaPermissionManager:findPermissionInManifest");

        try {
            String[] permissions;
            PackageInfo packageInfo = activity.getPackageManager().
                    getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            //Manifest中声明的权限
            permissions = packageInfo.requestedPermissions;
            if (permissions == null || permissions.length == 0) {
                return false;
            }


            for (String requestPermission : permissions) {
                GalaLogManager.LogE("GetMediaFilesFunction find permission:" + requestPermission);
                if (requestPermission.equals(permission)) {
                    GalaLogManager.LogE("GetMediaFilesFunction find permission success");
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {

            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));

            return false;
        }
    }

    private void startPermissionActivity(Activity activity) {
        Log.e("GalaLogManager", "GalaPermissionManager:startPermissionActivity");

        // Both links go through getTextByResId, so a server text whose key equals the resource's
        // entry name replaces the bundled link.
        String userAgreementUrl = getTextByResId(activity, R.string.gala_base_permission_user_agreement_url);
        String privacyPolicyUrl = getTextByResId(activity, R.string.gala_base_permission_privacy_policy_url);

        Intent intent = new Intent(activity, GalaPermissionActivity.class);
        // The activity receives mode as it is at this moment, so any change to mode must happen
        // before this call.
        intent.putExtra("mode", this.mode);
        intent.putExtra("userAgreementUrl", userAgreementUrl);
        intent.putExtra("privacyPolicyUrl", privacyPolicyUrl);
        intent.putExtra("permission", tempPermission);
        activity.startActivity(intent);
    }

    /**
     * Called with onlyGetData as true only from requestPermission, where the mode must stay 100.
     * Every path through the callbacks ends by opening the activity: success, an unusable reply
     * and a failed request.
     */
    private void requestNetWork(Activity activity, boolean onlyGetData) {
        Log.e("GalaLogManager", "GalaPermissionManager:requestNetWork");

        String serverUrl = FileUtil.readGamePropertyInfo(GalaContext.applicationContext, "chooseServer");
        // Hyphens are stripped from gameType before sending, so "ab-cd" is posted as "abcd".
        String game = FileUtil.readGamePropertyInfo(GalaContext.applicationContext, "gameType").replace("-", "");
        String channel = FileUtil.readGamePropertyInfo(GalaContext.applicationContext, "channel");
        String channelInfo = FileUtil.readGamePropertyInfo(GalaContext.applicationContext, "channelInfo");
        // Appending "" turns whatever getAppVersion returns into a string for the JSON body.
        String version = ApplicationInfoUtil.getAppVersion(GalaContext.applicationContext) + "";
        String language = LanguageUtil.getSystemLocale(GalaContext.applicationContext).toString();

        GalaLogManager.LogD("----权限模块读取到相关配置信息----");
        GalaLogManager.LogD("chooseServer：" + serverUrl);
        GalaLogManager.LogD("gameType：" + game);
        GalaLogManager.LogD("channel：" + channel);
        GalaLogManager.LogD("channelInfo：" + channelInfo);
        GalaLogManager.LogD("version：" + version);
        GalaLogManager.LogD("language：" + language);

        LanguageEnum languageEnum = LanguageEnum.locale2LanguageEnum(LanguageUtil.getSystemLocale(GalaContext.applicationContext));

        GalaLogManager.LogD("languageEnum：" + languageEnum.name());

        JSONObject params = new JSONObject();
        try {
            params.put("game", game);
            params.put("channel", channel);
            params.put("channelInfo", channelInfo);
            params.put("version", version);
            // The language field is left out entirely when the system locale maps to
            // LanguageEnum.NONE.
            if (!languageEnum.equals(LanguageEnum.NONE)) {
                params.put("language", languageEnum.name());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestManager.postRequestByJson(serverUrl + "/configC/pt/client", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GalaLogManager.LogE("权限配置相关请求失败:" + e.getMessage());

                // When only texts are wanted, the mode stays as requestPermission set it.
                // Otherwise the last saved permissionSwitch is used, defaulting to "999" or "3"
                // depending on the SDK property.
                if (!onlyGetData) {
                    String switchString = FileUtil.readSDKPropertyInfo(GalaContext.applicationContext, DO_NOT_REQUEST_PERMISSION_WITHOUT_NETWORK);
                    String defaultPermissionSwitch = "true".equals(switchString) ? "999" : "3";
                    mode = Integer.parseInt(SharedPreferenceManager.getString("permissionSwitch", defaultPermissionSwitch, activity));
                }

                // The activity still opens after a failed request, using whatever texts
                // languageGroup held before.
                startPermissionActivity(activity);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing the body, updating state and starting the activity all run in a Runnable
                // posted to the activity's main looper.
                new Handler(activity.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject responseJson = new JSONObject(response.body().string());
                            GalaLogManager.LogE("权限配置相关请求成功:" + responseJson.toString());

                            String ret = responseJson.optString("ret");
                            String dataString = responseJson.optString("data");
                            JSONObject data = null;

                            // optString gives an empty string for a missing data field and the
                            // text "null" for a JSON null. Both leave data null, so the reply
                            // counts as unusable.
                            if (!TextUtils.isEmpty(dataString) && !dataString.equals("null")) {
                                data = new JSONObject(dataString);
                            }

                            // Only ret "0" with a data object counts as success. Anything else, or
                            // any exception while parsing, falls through to the fallback after the
                            // try block.
                            if (ret.equals("0") && data != null) {
                                // A new map replaces the old one, so texts from an earlier reply
                                // that this reply lacks are discarded.
                                languageGroup = new HashMap<String, String>();

                                // The reply's permissionSwitch is saved, so a later failed request
                                // falls back to the server's mode.
                                SharedPreferenceManager.putString("permissionSwitch", data.optInt("permissionSwitch") + "", activity);

                                JSONObject languageJsonObject = data.optJSONObject("languageGroup");
                                if (languageJsonObject != null) {
                                    Iterator iterator = languageJsonObject.keys();
                                    while (iterator.hasNext()) {
                                        String key = (String) iterator.next();
                                        String value = languageJsonObject.optString(key);
                                        languageGroup.put(key, value);
                                    }
                                }

                                if (!onlyGetData) {
                                    // optInt gives 0 when the field is missing or not a number,
                                    // which is MODE_ONLY_REQUEST_MANIFEST_PERMISSION.
                                    mode = data.optInt("permissionSwitch");
                                }

                                startPermissionActivity(activity);
                                // Returning here stops the fallback below from opening the
                                // activity a second time.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Same fallback as in onFailure, used for a non-zero ret, missing data or
                        // a parsing exception.
                        if (!onlyGetData) {
                            String switchString = FileUtil.readSDKPropertyInfo(GalaContext.applicationContext, DO_NOT_REQUEST_PERMISSION_WITHOUT_NETWORK);
                            String defaultPermissionSwitch = "true".equals(switchString) ? "999" : "3";
                            mode = Integer.parseInt(SharedPreferenceManager.getString("permissionSwitch", defaultPermissionSwitch, activity));
                        }
                        startPermissionActivity(activity);
                    }
                });
            }
        });
    }

    /**
     * Server text wins when languageGroup holds the key. Otherwise the name is looked up as a
     * string resource in the app's package; getIdentifier returns 0 for an unknown name, and
     * getString then throws Resources.NotFoundException.
     */
    public String getTextByKey(Context context, String resName) {
        Log.e("GalaLogManager", "GalaPermissionManager:getTextByKey");

        if (languageGroup != null && languageGroup.size() > 0 && languageGroup.containsKey(resName)) {
            GalaLogManager.LogD("权限模块:" + resName + "->使用服务器设置文本:" + languageGroup.get(resName));
            return languageGroup.get(resName);
        }

        int resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        String result = context.getResources().getString(resId);
        GalaLogManager.LogD("权限模块:" + resName + "->使用本地默认文本:" + result);
        return result;
    }

    /**
     * Turns a resource id into its entry name, such as gala_base_permission_privacy_policy_url, so
     * server keys can use the same names. A null context yields an empty string.
     */
    public String getTextByResId(Context context, int rId) {
        Log.e("GalaLogManager", "GalaPermissionManager:getTextByResId");

        if (context == null) {
            Log.e("GalaLogManager", "getTextByResId的context为空");
            return "";
        }
        String resName = context.getResources().getResourceEntryName(rId);
        return getTextByKey(context, resName);
    }

    /**
     * Drops the shared instance and the listener, and the next getInstance builds a fresh object
     * with default state. Callers that still hold the old object keep its mode, texts and
     * tempPermission.
     */
    public void clear() {
        Log.e("GalaLogManager", "GalaPermissionManager:clear");

        instance = null;
        mCheckPermissionListener = null;
    }

}
