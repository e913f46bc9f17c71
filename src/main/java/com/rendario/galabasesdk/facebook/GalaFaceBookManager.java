/*
 * Connects the Facebook SDK to the game for login, photo and link sharing, and app-event logging.
 * Results go back to the game as named events through GalaBaseSdkInteractionHelper. sdkInit must
 * run first: it creates the shared CallbackManager that both the share dialog and the login
 * callback register with. When the share dialog cannot show the content, sdkShare saves the
 * request and logs in with isGoShare set. The login success callback then replays the saved share
 * instead of reporting a login. All state is static, so every instance shares it.
 */
package com.rendario.galabasesdk.facebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.authorization.AuthorizationUtil;
import com.rendario.galabasesdk.utils.authorization.GalaBaseActivityMessageListener;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithInit;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithLogin;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;
import com.rendario.galabasesdk.utils.baseInterface.IGalaTraceSDKManager;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GalaFaceBookManager implements IGalaSDKManagerWithInit, IGalaSDKManagerWithLogin, IGalaSDKManagerWithShare, IGalaTraceSDKManager {
    /**
     * Created in sdkInit. The share dialog and every login callback register with it, so it must
     * exist before sdkShare or sdkLogin runs.
     */
    public static CallbackManager callbackManager;

    private static ShareDialog shareDialog;

    /**
     * mActivity and mShareDatas hold the last accepted share request, so it can be sent again
     * after a login started by webLoginAndShare.
     */
    private static Activity mActivity;

    /**
     * Set by webLoginAndShare and cleared by sdkLogin and by the login success handler. While it
     * is true, a successful login resends the saved share and reports nothing to the game.
     */
    private static boolean isGoShare = false;

    private static String mShareDatas;
    private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

    @Override
    public void sdkInit(Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        sdkShareInit(activity);
    }

    private void sdkShareInit(final Activity activity) {
        // 分享回调设置
        shareDialog = new ShareDialog(activity);
        // Cancel and error both send the same fail event, so the game cannot tell a user cancel
        // from an SDK error.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_success", null);
            }

            @Override
            public void onCancel() {
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
            }

            @Override
            public void onError(FacebookException e) {
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
                GalaLogManager.LogE("FacebookException:" + e.getMessage());
            }
        });
    }

    @Override
    public void sdkLogin(final Activity activity, String loginData) {
        // Clearing the flag here means a plain login reports its token even if an earlier
        // share-triggered login never finished.
        isGoShare = false;
        login(activity);
    }

    private void login(final Activity activity) {
        // A new callback is registered on every login. isGoShare is read when the result arrives,
        // not when the login starts, so its value at that moment decides which path runs.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (isGoShare) {
                    isGoShare = false;
                    // Replays the stored request with the stored activity, not the activity that
                    // was passed to login.
                    sdkShare(mActivity, mShareDatas);
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        // The success payload looks like {"access_token": token, "sdkChannelName":
                        // "FACEBOOK"} and goes to all listeners. If put throws, the payload keeps
                        // only the fields already added.
                        json.put("access_token", loginResult.getAccessToken().getToken());
                        json.put("sdkChannelName", "FACEBOOK");
                    } catch (JSONException e) {
                        GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                    }
                    GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_success", json.toString());
                }
            }

            @Override
            public void onCancel() {
                // A login that a share started ends that share instead.
                if (isGoShare) {
                    isGoShare = false;
                    GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
                } else {
                    GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_fail", null);
                }
            }

            @Override
            public void onError(FacebookException error) {
                // Reported to the game as a cancel is.
                onCancel();
                // Logging out after an error means the next attempt starts from a logged-out
                // state.
                LoginManager.getInstance().logOut();
                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(error));
            }
        });

        // The login request itself is issued from the listener's onResume, not here.
        AuthorizationUtil.startAuth(activity, new GalaBaseActivityMessageListener() {
            @Override
            public void onResume(Activity activity) {
                // The property lists permissions separated by '|'. For example,
                // "public_profile|email" gives a two-element list. The value "unknow" logs in with
                // a null permission list instead.
                String fbPerminssion = FileUtil.readSDKPropertyInfo(GalaContext.mainActivityContext,
                        "gala_base_facebook_login_permissions");
                if ("unknow".equals(fbPerminssion)) {
                    LoginManager.getInstance().logInWithReadPermissions(activity, null);
                } else {
                    String[] permissionArray = fbPerminssion.split("\\|");
                    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permissionArray));
                }
            }
        });
    }

    @Override
    public void sdkLogout() {
        LoginManager.getInstance().logOut();
    }

    private enum shareType {Image, Url}

    @Override
    public void sdkShare(Activity activity, String shareDatas) {
        // A null activity or empty data returns before the saved request is overwritten, so an
        // earlier pending share stays in place.
        if (activity == null || TextUtils.isEmpty(shareDatas)) {
            GalaLogManager.LogD("Share 请求数据为空");
            return;
        }
        mActivity = activity;
        mShareDatas = shareDatas;

        try {
            JSONObject json = new JSONObject(shareDatas);
            // shareType picks the content: "Image" reads imageUrl as a local file path, and "Url"
            // reads link. Any other value does nothing. A missing key throws JSONException, which
            // fails the share.
            switch (json.getString("shareType")) {
                case "Image":
                    if (ShareDialog.canShow(SharePhotoContent.class)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(json.getString("imageUrl"));  //image: 本地路径
                        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();//facebook要bitmap 参数
                        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();//content: 封装photo
                        shareDialog.show(content);
                    } else {
                        webLoginAndShare(activity);
                    }
                    break;
                case "Url":
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        String url = json.getString("link");//Url请求
                        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                        shareDialog.show(content);
                    } else {
                        webLoginAndShare(activity);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_share_fail", null);
        }
    }

    /**
     * Used when the dialog cannot show the content. After a successful login, the login callback
     * calls sdkShare again with the saved data.
     */
    private void webLoginAndShare(Activity activity) {
        isGoShare = true;
        login(activity);
    }

    private AppEventsLogger logger;

    /**
     * Created on first use from GalaContext.mainActivityContext and then cached. While that
     * context is unset it returns null without caching, so a later call can still succeed.
     */
    public AppEventsLogger getLogger() {
        if (logger == null) {
            if (GalaContext.mainActivityContext == null) {
                GalaLogManager.LogE("Facebook logger 初始化失败，因为GalaBaseActivityContext.mContext 为空");
                return null;
            } else {
                logger = AppEventsLogger.newLogger(GalaContext.mainActivityContext);
            }
        }
        return logger;
    }


    @Override
    public void onShare(String shareData) {
    }

    @Override
    public void onEvent(String analysisData) {
        // Example: {"eventId":"level_up","level":5} logs event "level_up" with the bundle {level:
        // "5"}. Every remaining value is stored as a string through getString. A missing eventId
        // throws, and the exception is only printed.
        AppEventsLogger logger = getLogger();

        if (logger == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(analysisData);
            String Event = json.getString("eventId");
            // Removing eventId first keeps it out of the parameter bundle built by the loop.
            json.remove("eventId");
            Iterator<String> keys = json.keys();
            Bundle bundle = new Bundle();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, json.getString(key));
            }
            logger.logEvent(Event, bundle);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The interface methods from here down have no Facebook action and do nothing.
     */
    @Override
    public void sdkInit(Context context, String gameKey, String platformId) {

    }

    @Override
    public void onRegister(String accountType) {

    }

    @Override
    public void onUse(String role) {

    }

    @Override
    public void onReward(String rewardName) {

    }

    @Override
    public void onMissionBegin(String missionID) {

    }

    @Override
    public void onMissionCompleted(String missionID) {

    }

    @Override
    public void onMissionFail(String missionID) {

    }

    @Override
    public void onStartPay(String presentAmount) {

    }

    @Override
    public void onPay(String purchaseAmount) {

    }

    @Override
    public void onSetLevel(String level) {

    }

    @Override
    public void onLogin(String loginInfo) {

    }

    @Override
    public void onPurchase(String purchaseInfo) {

    }


}
