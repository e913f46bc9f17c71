/*
 * Robolectric tests that play the game's side against a started game screen. Each test sends calls
 * by name and parameter, mostly through GalaUnityCallSdkHelper and sometimes through
 * GameActivity's older dispatch. It then checks the string reply, the activities, services, alarms
 * and notifications that were started, or the messages recorded in UnityPlayer.sentMessages.
 * startGame gives every test a fresh game and an empty message list, and resetBilling clears the
 * static billing state afterwards. The call helper drains the main looper after each call, so
 * answers posted to the game are already recorded when a test looks.
 */
package com.rendario.galabasesdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.rendario.basketball.gp.GameEntry;
import com.rendario.basketball.gp.GameStart;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Game calls through GalaUnityCallSdkHelper, on the game screen the program starts. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    /**
     * Rebuilt before each test from the init screen's intent, so no test inherits another's game
     * screen.
     */
    private GameEntry game;
    private final GalaUnityCallSdkHelper helper = new GalaUnityCallSdkHelper();

    @Before
    public void startGame() {
        game = GameStart.startGame();
        // Messages from the start are cleared, so gameHeard and sentMessages.get(0) see only what
        // the test's own calls produce.
        UnityPlayer.sentMessages.clear();
    }

    @After
    public void resetBilling() {
        // BillingClient's switch, catalog and owned purchases are static and outlive a test.
        // Resetting them keeps an approval or a product from one test out of the next.
        BillingClient.purchasesApproved = false;
        BillingClient.catalog.clear();
        BillingClient.ownedPurchases.clear();
    }

    private String call(String name, String parameter) {
        String reply = helper.onUnityGALASDKBaseCallNativeWithReturn(name, parameter, game);
        // Draining the looper runs work the call posted, so a message the code sends to the game
        // later in the same turn is recorded before the caller checks.
        ShadowLooper.idleMainLooper();
        return reply;
    }

    /** The parameter of a message sent to the game ("gameObject|method|{json}"). */
    private static String parameterOf(String message) throws org.json.JSONException {
        // Parses from the first '{' to the end. For Obj|method|{"parameter":"x"} it returns x. A
        // message without '{' makes substring(-1) throw.
        return new org.json.JSONObject(message.substring(message.indexOf('{'))).getString("parameter");
    }

    /** The device gets an app whose activity answers the intent. */
    private void installAppFor(Intent intent, String packageName) {
        // Registers a resolver entry so that this intent resolves to an activity. The code under
        // test then finds an app that can handle it.
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        Shadows.shadowOf(game.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    private boolean gameHeard(String functionName) {
        for (String message : UnityPlayer.sentMessages) {
            // Matches the whole "functionName":"name" pair, closing quote included. So
            // gala_base_sdk_pay does not match gala_base_sdk_pay_success, and the match expects no
            // space after the colon.
            if (message.contains("\"functionName\":\"" + functionName + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shippedSwitchesCreateGoogleAndFacebookManagersOnly() {
        // The shipped switches map the Google and Facebook switch names to their manager types,
        // and gala_base_qq_switch has no entry at all.
        assertTrue(GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_google_switch)
                instanceof com.rendario.galabasesdk.google.GalaGoogleManager);
        assertTrue(GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_facebook_switch)
                instanceof com.rendario.galabasesdk.facebook.GalaFaceBookManager);
        assertFalse(GalaBaseSdkConfig.sdkManagerMap.containsKey(GalaBaseSdkConfig.sdkConfigNames.gala_base_qq_switch));
    }

    @Test
    public void prefsRoundTripAndWrappedCall() {
        // A set answers "true". The wrapped form carries the real name and its parameter as an
        // escaped JSON string inside onGalaBaseCallUnity and reads back "7". A key that was never
        // set answers the given defaultValue.
        assertEquals("true", call("gala_base_prefs_set_string", "{\"key\":\"level\",\"value\":\"7\"}"));
        assertEquals("7", call("onGalaBaseCallUnity",
                "{\"functionName\":\"gala_base_prefs_get_string\",\"parameter\":\"{\\\"key\\\":\\\"level\\\"}\"}"));
        assertEquals("d", call("gala_base_prefs_get_string", "{\"key\":\"none\",\"defaultValue\":\"d\"}"));
    }

    @Test
    public void unknownNameAndBadParametersAnswerFalse() {
        // An unknown name, unparsable JSON in the wrapper or in a function, and a module class
        // that cannot be found all answer "false".
        assertEquals("false", call("gala_base_no_such_function", ""));
        assertEquals("false", call("onGalaBaseCallUnity", "not json"));
        assertEquals("false", call("gala_base_prefs_set_string", "not json"));
        assertEquals("false", call("gala_base_call_module", "{\"className\":\"no.such.Module\",\"methodName\":\"m\"}"));
    }

    @Test
    public void loginWithUnknownWayFails() {
        // The reply is not checked; the failure reaches the game as a gala_base_sdk_login_fail
        // message.
        call("gala_base_sdk_login", "{\"loginWayType\":\"Nowhere\"}");
        assertTrue(gameHeard("gala_base_sdk_login_fail"));
    }

    @Test
    public void googleLoginAnswersThroughTheSignInResult() {
        // Google sign-in answers with the idToken extra, and that token must appear in what the
        // game hears.
        loginThroughAuthorizationScreen("Google", new Intent().putExtra("idToken", "token-1"));
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_login_success"));
        assertTrue(UnityPlayer.sentMessages.toString().contains("token-1"));
    }

    @Test
    public void facebookLoginAnswersThroughTheLoginResult() {
        // Facebook login answers with the access_token extra; the test checks only that success
        // reaches the game.
        loginThroughAuthorizationScreen("Facebook", new Intent().putExtra("access_token", "fb-token"));
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_login_success"));
    }

    private void loginThroughAuthorizationScreen(String way, Intent result) {
        // The SDK is initialised first, as the game does before it logs in.
        call("gala_base_init_sdk", "");
        call("gala_base_sdk_login", "{\"loginWayType\":\"" + way + "\"}");
        // Login starts AuthorizationActivity. The test builds it from that intent and feeds
        // RESULT_OK with the given extras back into the sign-in request it started.
        Intent auth = Shadows.shadowOf(game).getNextStartedActivity();
        android.app.Activity authActivity = Robolectric.buildActivity(
                com.rendario.galabasesdk.utils.authorization.AuthorizationUtil.AuthorizationActivity.class, auth).setup().get();
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(authActivity);
        // Only the intent is needed: receiveResult finds the matching request code from the
        // intent.
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(signIn, android.app.Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unpaidGooglePurchaseDeliversNothingAndApprovedOneSucceeds() {
        BillingClient.catalog.put("gold1", new ProductDetails("gold1", 990000, "USD"));
        call("gala_base_init_sdk", "");
        // Without approval the purchase ends without pay success. The same product bought again
        // after purchasesApproved is set must report success.
        call("gala_base_sdk_pay", "{\"payWayType\":\"Google\",\"productId\":\"gold1\",\"orderId\":\"o1\"}");
        assertFalse(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_pay_success"));

        BillingClient.purchasesApproved = true;
        call("gala_base_sdk_pay", "{\"payWayType\":\"Google\",\"productId\":\"gold1\",\"orderId\":\"o2\"}");
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_pay_success"));
    }

    @Test
    public void deviceAndAppQueries() throws Exception {
        // Names in galaPhoneInfos are joined with {#}. The reply is JSON keyed by name, and
        // "System" must read "android".
        assertEquals("android", new org.json.JSONObject(call("gala_base_get_device_system_info",
                "{\"galaPhoneInfos\":\"System{#}Unknown\"}")).getString("System"));
        // The parameter is the bare package name, not JSON; the game's own package counts as
        // installed, and an unknown one does not.
        assertEquals("true", call("gala_base_check_if_app_installed", game.getPackageName()));
        assertEquals("false", call("gala_base_check_if_app_installed", "no.such.app"));
        // An unknown package gives an empty version string.
        assertEquals("", call("gala_base_get_version_info_by_package_name", "no.such.app"));
        // The order parameter JSON carries the game's package name.
        assertEquals(game.getPackageName(), new org.json.JSONObject(call("gala_base_sdk_pay_create_order_parameter",
                "{\"productId\":\"gold1\"}")).getString("packageName"));
        // Both the device id and the ads parameter's androidId must equal the value
        // GameStart.device wrote as the Android ID.
        assertEquals("5e1f0c2a9b7d4e36", call("gala_base_get_device_id", ""));
        assertEquals("5e1f0c2a9b7d4e36", new org.json.JSONObject(call("gala_base_sdk_parameter_for_ads", "")).getString("androidId"));
        // With no listener the reply is "". Once a listener is set, its return value is the reply,
        // so "x" comes back as "got x". The listener is cleared afterwards so later tests start
        // without it.
        assertEquals("", call("gala_base_custom_function", "x"));
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().setCustomFunctionListener((parameter, activity) -> "got " + parameter);
        assertEquals("got x", call("gala_base_custom_function", "x"));
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().setCustomFunctionListener(null);
    }

    @Test
    public void scheduledNotificationIsShownWhenItsAlarmFires() throws Exception {
        // The alarm is found by its exact trigger time, one minute ahead; that is how it is told
        // apart from any other scheduled alarm.
        long at = System.currentTimeMillis() + 60_000;
        call("gala_base_update_notification", "{\"dataList\":\"Come back to the court\",\"timeList\":\"" + at + "\"}");
        android.app.AlarmManager alarms = (android.app.AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm scheduled : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            if (scheduled.getTriggerAtMs() == at) {
                alarm = scheduled;
            }
        }
        assertTrue(alarm != null);
        // Sending the alarm's PendingIntent does what the alarm would do at that time. After the
        // looper is drained, exactly one notification must be shown.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        android.app.NotificationManager notifications =
                (android.app.NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(notifications).size());
    }

    @Test
    public void webCommunityOpensWithItsUrlAndClosesOnTheCloseCall() {
        // The parameter is the bare URL, and the started intent carries it as the "url" extra.
        call("gala_base_open_web_community", "https://example.invalid/community");
        Intent open = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals("https://example.invalid/community", open.getStringExtra("url"));
        android.app.Activity web = Robolectric.buildActivity(
                com.rendario.galabasesdk.base.ui.webCommunity.WebviewActivity.class, open).setup().get();
        // The close call must finish the web activity the test built from that intent.
        call("gala_base_close_web_community", "");
        assertTrue(web.isFinishing());
    }

    @Test
    public void assetsTextAndFileInformation() {
        // A bare file name is read from assets; a missing asset answers "". A path that does not
        // exist gives {"exists":false}.
        assertTrue(call("gala_base_fetch_txt_for_file", "game_config.properties").contains("gameType=1"));
        assertEquals("", call("gala_base_fetch_txt_for_file", "missing.txt"));
        assertEquals("{\"exists\":false}", call("gala_base_file_information", "/no/such/file"));
    }

    @Test
    public void pushTokenReachesTheGameOnceTheScreenObserverStartsPush() {
        // A minimal observer with push on and no extra functions runs onCreate on the game, which
        // initialises push the way the game screen's own observer would.
        new com.rendario.sdkbase.CommonGameLifecycleObserver() {
            @Override
            protected void initBaseSDKFunctions() {
            }

            @Override
            protected boolean enablePush() {
                return true;
            }
        }.onCreate(game);
        // Messages from that onCreate are cleared, so only the answer to the token call is
        // checked.
        UnityPlayer.sentMessages.clear();
        call("gala_base_get_device_push_token", "");
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_get_push_token_success"));
        // The token the game hears must be the one FirebaseMessaging reports, together with the
        // channel name "google".
        String token = com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken().getResult();
        assertTrue(UnityPlayer.sentMessages.toString().contains(token));
        assertTrue(UnityPlayer.sentMessages.toString().contains("google"));
    }

    @Test
    public void photoViewerShowsThePickedPhotoAndClosesOnTap() {
        // Without paths the viewer refuses with "false". With two paths and index 1 it opens on
        // the second page.
        assertEquals("false", call("gala_base_call_photo_viewer", "{\"index\":0}"));
        assertEquals("true", call("gala_base_call_photo_viewer", "{\"paths\":[\"/p/a.png\",\"/p/b.png\"],\"index\":1}"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The ViewPager is the first child of the dialog's content view.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager)
                ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        // Every page MyPagerAdapter builds dismisses the dialog on a click, so clicking whichever
        // page the pager holds first closes the viewer.
        pager.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void musicPlayerStartsTheServiceThatShowsAndFollowsTheTrack() throws Exception {
        // An empty musicList is refused.
        assertEquals("false", call("gala_base_musicplayer", "{\"action\":\"init\",\"musicList\":[]}"));
        String path = "/music/court.mp3";
        // Gives the path a 60 000 ms duration with no preparation delay, so the media player can
        // prepare and play it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(path),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        java.io.File smallCover = new java.io.File(game.getCacheDir(), "court.png");
        java.io.File largeCover = new java.io.File(game.getCacheDir(), "dunk.png");
        // The two covers differ in size, 2x2 and 3x3, so the width of the large icon shows which
        // track's cover is on display.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", smallCover);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", largeCover);
        assertEquals("true", call("gala_base_musicplayer", "{\"action\":\"init\",\"musicList\":["
                + "{\"title\":\"Court\",\"singer\":\"Band\",\"album\":\"" + smallCover + "\",\"path\":\"" + path + "\"},"
                + "{\"title\":\"Dunk\",\"singer\":\"Band\",\"album\":\"" + largeCover + "\",\"path\":\"" + path + "\"}]}"));
        // Init starts MusicService. The test builds the service from that same intent and runs its
        // start command.
        Intent start = Shadows.shadowOf(game.getApplication()).getNextStartedService();
        org.robolectric.android.controller.ServiceController<com.rendario.galabasesdk.utils.musicPlayer.core.MusicService> service =
                Robolectric.buildService(com.rendario.galabasesdk.utils.musicPlayer.core.MusicService.class, start).create().startCommand(0, 1);
        com.rendario.galabasesdk.utils.musicPlayer.core.MusicService music = service.get();
        // Init starts playing the first track, and the notification shows its title.
        assertEquals(android.media.session.PlaybackState.STATE_PLAYING, music.getMusicPlayState());
        assertEquals("Court", shownMusic().extras.getString(android.app.Notification.EXTRA_TITLE));
        // Only this app can send the player's button actions.
        int notExported = 0;
        // The player's command receiver must be registered exactly once with
        // RECEIVER_NOT_EXPORTED.
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : Shadows.shadowOf(game.getApplication()).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver == com.rendario.galabasesdk.utils.musicPlayer.core.MusicNotification.commandReceiver
                    && (receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0) {
                notExported++;
            }
        }
        assertEquals(1, notExported);

        // next moves to the second track, whose title and 3x3 cover the notification must show.
        call("gala_base_musicplayer", "{\"action\":\"next\"}");
        assertEquals("Dunk", shownMusic().extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals(3, shownMusic().getLargeIcon().getBitmap().getWidth());
        // pause must change the service's state to paused.
        call("gala_base_musicplayer", "{\"action\":\"pause\"}");
        assertEquals(android.media.session.PlaybackState.STATE_PAUSED, music.getMusicPlayState());

        // A service started again shows its own media session.
        service.destroy();
        music = Robolectric.buildService(com.rendario.galabasesdk.utils.musicPlayer.core.MusicService.class, start)
                .create().startCommand(0, 1).get();
        assertEquals(music.getMediaSession().getSessionToken().getToken(),
                shownMusic().extras.getParcelable(android.app.Notification.EXTRA_MEDIA_SESSION));
    }

    /**
     * Reads the notification posted under MusicNotification.NOTIFICATION_ID. A new post under the
     * same id replaces the old one, so this always shows the latest.
     */
    private android.app.Notification shownMusic() {
        android.app.NotificationManager notifications =
                (android.app.NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(notifications).getNotification(
                com.rendario.galabasesdk.utils.musicPlayer.core.MusicNotification.NOTIFICATION_ID);
    }

    @Test
    public void faqOpensQqChatOnlyWhenQqIsInstalled() {
        // Goes through GameActivity's own dispatch, not the helper. With the chat app not
        // installed, only a toast shows and no activity starts.
        game.onUnityCallNativeWithReturn("open_faq", "{\"data\":\"12345\",\"snid\":0}");
        assertEquals("QQ没有安装", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(game).getNextStartedActivity());

        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once that package is installed, the FAQ call starts a chat intent whose data carries the
        // number from the data field.
        Shadows.shadowOf(game.getPackageManager()).installPackage(qq);
        game.onUnityCallNativeWithReturn("open_faq", "{\"data\":\"12345\",\"snid\":0}");
        Intent chat = Shadows.shadowOf(game).getNextStartedActivity();
        assertTrue(chat.getDataString().startsWith("mqqwpa://im/chat?chat_type=crm&uin=12345&"));
    }

    @Test
    public void myCardPayOpensItsPageWhoseResultReachesTheGame() {
        // This pay way is started for result. With paySandbox "true" and authCode A1, the page's
        // loaded URL ends with AuthCode=A1.
        call("gala_base_sdk_pay", "{\"payWayType\":\"MyCard\",\"orderId\":\"m1\",\"authCode\":\"A1\",\"paySandbox\":\"true\"}");
        Intent open = Shadows.shadowOf(game).getNextStartedActivityForResult().intent;
        com.rendario.basketball.gp.WebViewActivity page = Robolectric.buildActivity(
                com.rendario.basketball.gp.WebViewActivity.class, open).setup().get();
        // The WebView is the first child of the first child of the content view.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("AuthCode=A1"));
        com.rendario.basketball.gp.WebViewActivity.MyJavaScript js = (com.rendario.basketball.gp.WebViewActivity.MyJavaScript)
                Shadows.shadowOf(web).getJavascriptInterface("jsInterface");

        org.robolectric.shadows.ShadowActivity shadowPage = Shadows.shadowOf(page);
        // payResult 2 leaves the result at RESULT_CANCELED; payResult 3 sets RESULT_OK and
        // finishes the page.
        js.Call("{\"returnCode\":\"1\",\"payResult\":\"2\"}");
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowPage.getResultCode());
        js.Call("{\"returnCode\":\"1\",\"payResult\":\"3\"}");
        assertEquals(android.app.Activity.RESULT_OK, shadowPage.getResultCode());
        assertTrue(page.isFinishing());

        // The page's result is handed back to the game screen, and the success message must name
        // order m1.
        Shadows.shadowOf(game).receiveResult(open, shadowPage.getResultCode(), shadowPage.getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_pay_success"));
        assertTrue(UnityPlayer.sentMessages.toString().contains("m1"));
    }

    @Test
    public void cgVideoOpensOnTheGamesCallAndReportsItsEndWhenTouched() {
        // The video player call answers "false" before any CG has played and "true" once one has
        // completed.
        assertEquals("false", call("gala_base_call_Video_Player", ""));
        game.onUnityCallNativeWithReturn("show_cg", "");
        org.robolectric.android.controller.ActivityController<com.rendario.sdkbase.video.VideoActivity> cg =
                Robolectric.buildActivity(com.rendario.sdkbase.video.VideoActivity.class,
                        Shadows.shadowOf(game).getNextStartedActivity()).setup();
        android.widget.VideoView video = (android.widget.VideoView)
                ((android.view.ViewGroup) cg.get().findViewById(android.R.id.content)).getChildAt(0);
        // The video URI ends with the id of the raw cg resource.
        assertTrue(Shadows.shadowOf(video).getVideoURIString().endsWith("/" + com.rendario.sdkbase.R.raw.cg));

        // A touch-down ends the video: the activity finishes with videoActivityEndResultCode, and
        // show_cg_completed reaches the game once the activity has been taken down.
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(cg.get().isFinishing());
        assertEquals(com.rendario.sdkbase.video.VideoActivity.videoActivityEndResultCode, Shadows.shadowOf(cg.get()).getResultCode());
        cg.pause().stop().destroy();
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("show_cg_completed"));
        assertEquals("true", call("gala_base_call_Video_Player", ""));
    }

    @Test
    public void imageChooserOpensOnlyWithAGalleryAndThePickReachesTheGame() {
        Shadows.shadowOf(game).clearNextStartedActivities();
        game.onUnityCallNativeWithReturn("choose_image_file", "");
        assertEquals(null, Shadows.shadowOf(game).getNextStartedActivityForResult());

        installAppFor(new Intent(Intent.ACTION_PICK).setType("image/*"), "com.example.gallery");
        game.onUnityCallNativeWithReturn("choose_image_file", "");
        Intent pick = Shadows.shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // A URI returned with RESULT_OK reaches the game through GameActivity.onActivityResult as
        // choose_image_success.
        Shadows.shadowOf(game).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("choose_image_success"));
        assertTrue(UnityPlayer.sentMessages.toString().contains("content:"));
    }

    @Test
    public void initPayPricesAndAPaidPurchaseIsReportedUntilItsOrderEnds() throws Exception {
        BillingClient.catalog.put("gold1", new ProductDetails("gold1", 990000, "USD"));
        call("gala_base_init_sdk", "");
        // Product ids are joined with {#}. One known id and one missing id together still give
        // init-pay success.
        call("gala_base_sdk_init_pay", "gold1{#}missing");
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_init_pay_success"));
        BillingClient.purchasesApproved = true;
        call("gala_base_sdk_pay", "{\"payWayType\":\"Google\",\"productId\":\"gold1\",\"orderId\":\"o3\"}");

        UnityPlayer.sentMessages.clear();
        // The login check reports purchases that are paid but not ended. Once the game ends them
        // by sending back their purchaseData objects, the next check reports none.
        call("gala_base_sdk_pay_check_login", "");
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_pay_success"));
        // Messages were cleared just before the check, so the first one holds the paid list.
        org.json.JSONArray paid = new org.json.JSONArray(parameterOf(UnityPlayer.sentMessages.get(0)));
        org.json.JSONArray endOrder = new org.json.JSONArray();
        for (int i = 0; i < paid.length(); i++) {
            endOrder.put(paid.getJSONObject(i).getJSONObject("purchaseData"));
        }
        call("gala_base_sdk_pay_endorder", endOrder.toString());

        UnityPlayer.sentMessages.clear();
        call("gala_base_sdk_pay_check_login", "");
        assertFalse(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_pay_success"));
    }

    @Test
    public void pickedMediaIsCopiedForTheGameAndACancelledPickFails() throws Exception {
        // The media pick uses ACTION_GET_CONTENT. The picked content is copied to a file whose
        // path is sent to the game, and that file must hold the same bytes.
        call("gala_base_get_media_files", "");
        Intent pick = Shadows.shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/9");
        Shadows.shadowOf(game.getContentResolver()).registerInputStream(picked,
                new java.io.ByteArrayInputStream("png-bytes".getBytes()));
        Shadows.shadowOf(game).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_get_media_files_success"));
        String path = parameterOf(UnityPlayer.sentMessages.get(0));
        assertEquals("png-bytes", new String(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath())));

        call("gala_base_get_media_files", "");
        // A cancelled pick with no data must answer with the fail message.
        Shadows.shadowOf(game).receiveResult(Shadows.shadowOf(game).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(gameHeard("gala_base_get_media_files_fail"));
    }

    @Test
    public void fileIsCopiedFromAssetsOrDiskAndAMissingSourceFails() throws Exception {
        java.io.File target = new java.io.File(game.getFilesDir(), "copies/config.txt");
        // A relative source is read from assets and an absolute one from disk. Both copies land in
        // a copies folder that did not exist before, and a source found in neither place answers
        // "false".
        assertEquals("true", call("gala_base_copy_file_2_path",
                "{\"sourcePath\":\"game_config.properties\",\"targetPath\":\"" + target + "\"}"));
        java.io.File second = new java.io.File(game.getFilesDir(), "copies/again.txt");
        assertEquals("true", call("gala_base_copy_file_2_path",
                "{\"sourcePath\":\"" + target + "\",\"targetPath\":\"" + second + "\"}"));
        assertTrue(new String(java.nio.file.Files.readAllBytes(second.toPath())).contains("gameType=1"));
        assertEquals("false", call("gala_base_copy_file_2_path",
                "{\"sourcePath\":\"no/such.file\",\"targetPath\":\"" + second + "\"}"));
    }

    @Test
    public void startWayIsTheLinkThatStartedTheApp() {
        // Opening the init screen with a VIEW link tells the game the start way. A later query
        // returns the galalinkdata value from that link.
        Robolectric.buildActivity(com.rendario.basketball.gp.InitActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://example.invalid/open?galalinkdata=invite-42"))).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(gameHeard("gala_base_start_way_callback"));
        assertEquals("invite-42", call("gala_base_app_start_way", ""));
    }

    @Test
    public void galleryShareSavesTheImageOnceStorageIsGranted() throws Exception {
        // Storage permission is granted first so that the image can be saved. A file with an
        // extension of no known type fails the share, and so does an unknown share way.
        Shadows.shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File image = new java.io.File(game.getCacheDir(), "shot.png");
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3});
        call("gala_base_sdk_share", "{\"shareWayType\":\"Gallery\",\"shareType\":\"Image\",\"imageUrl\":\"" + image + "\"}");
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_share_success"));

        // A file of no known type fails the share.
        UnityPlayer.sentMessages.clear();
        java.io.File unknown = new java.io.File(game.getCacheDir(), "shot.unknowntype");
        java.nio.file.Files.write(unknown.toPath(), new byte[]{1, 2, 3});
        call("gala_base_sdk_share", "{\"shareWayType\":\"Gallery\",\"shareType\":\"Image\",\"imageUrl\":\"" + unknown + "\"}");
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_sdk_share_fail"));
        call("gala_base_sdk_share", "{\"shareWayType\":\"Nowhere\"}");
        assertTrue(gameHeard("gala_base_sdk_share_fail"));
    }

    @Test
    public void vibrationRunsForTheAskedTime() {
        // The duration is in milliseconds: 300 asked, 300 vibrated.
        call("gala_base_play_vibration", "{\"duration\":300}");
        android.os.Vibrator vibrator = (android.os.Vibrator) game.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, Shadows.shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void incrementalUpdateHandsADownloadedPackageToTheInstaller() throws Exception {
        // A missing apk answers "false". An existing one is handed to the installer through the
        // app's file provider, whose authority is the package name plus .galafileprovider and
        // which maps the cache folder to /cache/.
        assertEquals("false", call("gala_base_incremental_update", "{\"apkPath\":\"/no/such.apk\"}"));
        java.io.File apk = new java.io.File(game.getCacheDir(), "update.apk");
        java.nio.file.Files.write(apk.toPath(), new byte[]{1});
        Shadows.shadowOf(game).clearNextStartedActivities();
        assertEquals("true", call("gala_base_incremental_update", "{\"apkPath\":\"" + apk + "\"}"));
        Intent install = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + game.getPackageName() + ".galafileprovider/cache/update.apk", install.getDataString());
    }

    @Test
    public void olderDispatchAnswersConfigVersionRecallAndCameraQueries() throws Exception {
        // The older dispatch: the game config text includes the logicServer line, and
        // get_gameversion answers the package's versionCode as text.
        assertTrue(game.onUnityCallNativeWithReturn("get_game_config", "").contains("logicServer=http://127.0.0.1:8080"));
        int versionCode = game.getPackageManager().getPackageInfo(game.getPackageName(), 0).versionCode;
        assertEquals(String.valueOf(versionCode), game.onUnityCallNativeWithReturn("get_gameversion", ""));

        assertEquals("", game.onUnityCallNativeWithReturn("fetch_recall_inviter_info", ""));
        // Recall parameters live in the "Recall" prefs under RecallInviterParams. Fetch returns
        // them as written, and dele clears them back to "".
        game.getSharedPreferences("Recall", 0).edit().putString("RecallInviterParams", "inviter=9").commit();
        assertEquals("inviter=9", game.onUnityCallNativeWithReturn("fetch_recall_inviter_info", ""));
        game.onUnityCallNativeWithReturn("dele_recall_inviter_info", "");
        assertEquals("", game.onUnityCallNativeWithReturn("fetch_recall_inviter_info", ""));

        // The camera check follows the granted permission, and an unknown key answers "false".
        assertEquals("false", game.onUnityCallNativeWithReturn("check_camera_jurisdiction", ""));
        Shadows.shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        assertEquals("true", game.onUnityCallNativeWithReturn("check_camera_jurisdiction", ""));
        assertEquals("false", game.onUnityCallNativeWithReturn("no_such_key", ""));
        // has_login reads the static SDKData.hasLogin, so the test sets it back to false
        // afterwards.
        com.rendario.sdkbase.SDKData.hasLogin = true;
        assertEquals("true", game.onUnityCallNativeWithReturn("has_login", ""));
        com.rendario.sdkbase.SDKData.hasLogin = false;
    }

    @Test
    public void traceEventReachesFacebookAppEventsWithItsParameters() {
        // A Facebook trace logs the eventId as the event name, followed by the other fields such
        // as level=5, and leaves eventId out of the parameters. A trace of another way must not
        // reach that log at all.
        call("gala_base_sdk_trace", "{\"traceWayType\":\"Facebook\",\"traceType\":\"OnEvent\",\"eventId\":\"level_up\",\"level\":5}");
        boolean logged = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("AppEventsLogger")) {
            logged |= item.msg.startsWith("level_up ") && item.msg.contains("level=5") && !item.msg.contains("eventId");
        }
        assertTrue(logged);

        call("gala_base_sdk_trace", "{\"traceWayType\":\"DataEye\",\"traceType\":\"OnEvent\",\"eventId\":\"level_down\"}");
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("AppEventsLogger")) {
            assertFalse(item.msg, item.msg.startsWith("level_down"));
        }
    }

    @Test
    public void jumpOpensJdInItsAppOrItsWebShopAndABrowserPage() {
        // Without the shop app, the jump opens a chooser wrapping a web view of the shop for
        // shopId 88. Once the app's package is installed, the jump opens the app directly through
        // its own link scheme.
        installAppFor(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://shop.m.jd.com/?shopId=88")), "com.example.browser");
        Shadows.shadowOf(game).clearNextStartedActivities();
        call("gala_base_jump_app", "{\"jumpAppName\":\"Jd\",\"jumpAppType\":\"shop\",\"shopId\":\"88\"}");
        Intent chooser = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals("http://shop.m.jd.com/?shopId=88",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        android.content.pm.PackageInfo jd = new android.content.pm.PackageInfo();
        jd.packageName = "com.jingdong.app.mall";
        Shadows.shadowOf(game.getPackageManager()).installPackage(jd);
        call("gala_base_jump_app", "{\"jumpAppName\":\"Jd\",\"jumpAppType\":\"shop\",\"shopId\":\"88\"}");
        assertTrue(Shadows.shadowOf(game).getNextStartedActivity().getDataString().startsWith("openApp.jdMobile://virtual?params="));
    }

    @Test
    public void mailOpensWithItsFieldsAndCloseAppOpensTheExitScreen() {
        Shadows.shadowOf(game).clearNextStartedActivities();
        // Mail opens a mailto intent to the given address, with the subject in EXTRA_SUBJECT; bad
        // JSON answers "false".
        assertEquals("true", call("gala_base_send_mail", "{\"address\":\"help@example.invalid\",\"subject\":\"Bug\",\"content\":\"Hi\"}"));
        Intent mail = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals("mailto:help@example.invalid", mail.getDataString());
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("false", call("gala_base_send_mail", "not json"));

        // close_app must start GalaBaseExitActivity and finish the game screen, as
        // GalaBaseExitActivity.ExitApp does.
        call("gala_base_close_app", "");
        assertEquals(com.rendario.galabasesdk.utils.ui.GalaBaseExitActivity.class.getName(),
                Shadows.shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void gyroscopeRatesReachTheGameOnlyWhileTurnedOn() {
        // Without a gyroscope, switching on answers "false"; once one is added, it answers "true".
        assertEquals("false", call("gala_base_change_gyroscope", "true"));
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        android.hardware.Sensor gyroscope = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_GYROSCOPE);
        Shadows.shadowOf(sensors).addSensor(gyroscope);
        assertEquals("true", call("gala_base_change_gyroscope", "true"));
        android.hardware.SensorEvent event = org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(gyroscope).setValues(new float[]{0.5f, 0f, 0f}).build();
        // While switched on, an event reaches the game. After switching off, the same event sends
        // nothing.
        Shadows.shadowOf(sensors).sendSensorEventToListeners(event);
        assertTrue(UnityPlayer.sentMessages.toString(), gameHeard("gala_base_gyroscope_change"));

        call("gala_base_change_gyroscope", "false");
        UnityPlayer.sentMessages.clear();
        Shadows.shadowOf(sensors).sendSensorEventToListeners(event);
        assertFalse(gameHeard("gala_base_gyroscope_change"));
    }

    @Test
    public void newNotificationScheduleReplacesTheOldAlarmsAndKeepsADailyReset() {
        long now = System.currentTimeMillis();
        // Items and times are joined with {|}. The second schedule replaces the first, and its
        // time from an hour ago is dropped, which leaves only now plus three hours. One alarm that
        // repeats daily stays beside the messages.
        call("gala_base_update_notification", "{\"dataList\":\"a{|}b\",\"timeList\":\"" + (now + 3_600_000) + "{|}" + (now + 7_200_000) + "\"}");
        call("gala_base_update_notification", "{\"dataList\":\"old{|}c\",\"timeList\":\"" + (now - 3_600_000) + "{|}" + (now + 10_800_000) + "\"}");
        android.app.AlarmManager alarms = (android.app.AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        java.util.List<Long> messages = new java.util.ArrayList<>();
        int resets = 0;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            // Alarms are told apart by action: PUSH_SERVICE_ACTION marks a message, and any other
            // alarm with a one-day interval counts as the reset.
            String action = Shadows.shadowOf(alarm.operation).getSavedIntent().getAction();
            if (com.rendario.notification.PushNotification.PUSH_SERVICE_ACTION.equals(action)) {
                messages.add(alarm.getTriggerAtMs());
            } else if (alarm.getIntervalMs() == android.app.AlarmManager.INTERVAL_DAY) {
                resets++;
            }
        }
        assertEquals(java.util.Collections.singletonList(now + 10_800_000), messages);
        assertEquals(1, resets);
    }
}
