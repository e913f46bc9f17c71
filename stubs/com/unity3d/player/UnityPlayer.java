/*
 * Stand-in for the Unity engine's player view (the engine itself is not rebuilt). It is a plain
 * view that keeps its lifecycle state, and UnitySendMessage records and prints each message sent
 * to the game, since no game scene runs here.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, as "gameObject|method|message". */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<>());

    private boolean running;
    private boolean focused;
    private boolean quit;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(32, 96, 160));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + "|" + methodName + "|" + message;
        sentMessages.add(line);
        System.out.println("UnitySendMessage " + line);
    }

    public void resume() {
        if (!quit) running = true;
    }

    public void pause() {
        running = false;
    }

    public void quit() {
        running = false;
        quit = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public boolean injectEvent(InputEvent event) {
        return running;
    }
}
