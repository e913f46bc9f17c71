package com.rendario.basketball.gp;

import com.rendario.galabasesdk.base.GalaUnityCallSdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The program's start (README): launches InitActivity on the Robolectric host; once GameEntry is
 * up it plays the game's part, passing each line of the calls file (-Dcalls=FILE, one
 * "functionName<TAB>jsonParameter" a line) through GalaUnityCallSdkHelper and printing each reply;
 * the Unity stand-in prints every UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramRun {
    @Test
    public void run() throws Exception {
        GameEntry game = GameStart.startGame();
        System.out.println("GameEntry is up");
        String calls = System.getProperty("calls", "");
        if (calls.isEmpty()) {
            return;
        }
        GalaUnityCallSdkHelper helper = new GalaUnityCallSdkHelper();
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] parts = line.split("\t", 2);
            String reply = helper.onUnityGALASDKBaseCallNativeWithReturn(parts[0], parts.length > 1 ? parts[1] : "", game);
            System.out.println("reply " + parts[0] + " -> " + reply);
            ShadowLooper.idleMainLooper();
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
    }
}
