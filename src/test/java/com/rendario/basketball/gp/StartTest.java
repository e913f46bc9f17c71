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
        Intent next = GameStart.gameIntentFromInitScreen();
        assertEquals(GameEntry.class.getName(), next.getComponent().getClassName());

        ActivityController<GameEntry> game = Robolectric.buildActivity(GameEntry.class, next).setup();
        String reply = new GalaUnityCallSdkHelper().onUnityGALASDKBaseCallNativeWithReturn("gala_base_init_sdk", "", game.get());
        assertEquals("", reply);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        UnityPlayer player = findPlayer(game.get().getWindow().getDecorView());
        assertNotNull(player);
        assertEquals(android.view.View.VISIBLE, player.getVisibility());
    }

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
