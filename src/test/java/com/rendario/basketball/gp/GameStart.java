package com.rendario.basketball.gp;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Starts the program as a returning player would: agreement and permissions already granted. */
public final class GameStart {
    private GameStart() {
    }

    /**
     * A device has its Android ID from the first boot; Robolectric's host starts without one. The
     * app's process is this JVM, where Robolectric's host reports pid 0.
     */
    public static Context device() {
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e36");
        return context;
    }

    /** Runs the init screen and returns the intent it started the game screen with. */
    public static Intent gameIntentFromInitScreen() {
        Context context = device();
        context.getSharedPreferences("GalaBaseSdk", Context.MODE_PRIVATE).edit()
                .putString("GalaBase_UserAgreement_Granted", "true")
                .putString("GalaBase_Permission_Granted", "true").commit();
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        return Shadows.shadowOf(init).getNextStartedActivity();
    }

    public static GameEntry startGame() {
        return Robolectric.buildActivity(GameEntry.class, gameIntentFromInitScreen()).setup().get();
    }
}
