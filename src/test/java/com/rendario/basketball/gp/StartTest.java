/*
 * Robolectric tests of the app's start: the init screen opening the game screen with a visible
 * Unity player, the agreement prompt on a first start leading either to the game or to the exit
 * screen, and the permission mode from a local config server still being used on a start without
 * that server. Each test prepares the device through GameStart, drives InitActivity and reads the
 * activity it starts next. permissionScreenIntent polls, because the init screen opens the
 * agreement only after its background request returns.
 */
package com.rendario.basketball.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.rendario.galabasesdk.base.GalaUnityCallSdkHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void initScreenOpensGameEntryShowingUnityPlayer() {
        // The agreement and the permissions are already stored, so the init screen goes straight
        // to the game screen.
        Intent next = GameStart.gameIntentFromInitScreen();
        assertEquals(GameEntry.class.getName(), next.getComponent().getClassName());

        ActivityController<GameEntry> game = Robolectric.buildActivity(GameEntry.class, next).setup();
        // gala_base_init_sdk answers an empty string. The looper is then drained so that work
        // posted during init has run before the view tree is searched for the player.
        String reply = new GalaUnityCallSdkHelper().onUnityGALASDKBaseCallNativeWithReturn("gala_base_init_sdk", "", game.get());
        assertEquals("", reply);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        UnityPlayer player = findPlayer(game.get().getWindow().getDecorView());
        assertNotNull(player);
        assertEquals(android.view.View.VISIBLE, player.getVisibility());
    }

    @Test
    public void firstStartAsksForTheAgreementThenOpensTheGameOrExits() throws Exception {
        // A fresh process: nothing has set the SDK's contexts yet.
        com.rendario.galabasesdk.utils.macro.GalaContext.applicationContext = null;
        com.rendario.galabasesdk.utils.macro.GalaContext.mainActivityContext = null;
        GameStart.device();
        android.app.Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // With no stored agreement, the init screen opens the permission activity. Accepting there
        // must start the game screen and store "true" under the agreement key.
        agreementScreen(init);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(GameEntry.class.getName(), org.robolectric.Shadows.shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", init.getSharedPreferences("GalaBaseSdk", 0).getString("GalaBase_UserAgreement_Granted", ""));

        // Clearing the prefs turns the next start into a first start again; declining this time
        // must start the exit activity.
        init.getSharedPreferences("GalaBaseSdk", 0).edit().clear().commit();
        init = Robolectric.buildActivity(InitActivity.class).setup().get();
        agreementScreen(init);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(com.rendario.galabasesdk.utils.ui.GalaBaseExitActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionModeFromTheConfigServerIsKeptForAStartWithoutNetwork() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{\"ret\":\"0\",\"data\":{\"permissionSwitch\":1}}"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 8080);
        GameStart.device();
        try {
            assertEquals(1, permissionScreenIntent(Robolectric.buildActivity(InitActivity.class).setup().get()).getIntExtra("mode", -1));
        } finally {
            server.shutdown();
        }
        // The server is shut down by now, so this start passes mode 1 only if the first start's
        // answer was kept.
        assertEquals(1, permissionScreenIntent(Robolectric.buildActivity(InitActivity.class).setup().get()).getIntExtra("mode", -1));
    }

    /** Waits for the init screen to open the agreement (after asking the config server) and opens it. */
    private static android.app.Activity agreementScreen(android.app.Activity init) throws InterruptedException {
        return Robolectric.buildActivity(com.rendario.galabasesdk.permission.GalaPermissionActivity.class,
                permissionScreenIntent(init)).setup().get();
    }

    private static Intent permissionScreenIntent(android.app.Activity init) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, about ten seconds in all. Each round drains the
        // main looper, because the start is posted once the config request has come back.
        for (int i = 0; i < 100; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Intent next = org.robolectric.Shadows.shadowOf(init).getNextStartedActivity();
            if (next != null) {
                // The first activity started must be the permission activity; any other fails the
                // test at once.
                assertEquals(com.rendario.galabasesdk.permission.GalaPermissionActivity.class.getName(), next.getComponent().getClassName());
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no agreement screen");
    }

    /**
     * Depth-first search of the view tree; returns the first UnityPlayer found, or null if there
     * is none.
     */
    private static UnityPlayer findPlayer(android.view.View view) {
        if (view instanceof UnityPlayer) {
            return (UnityPlayer) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                UnityPlayer found = findPlayer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
