/*
 * Process-wide contexts: the application's, set when the init screen starts, and the game
 * activity's, set by GalaActivityManager.
 */
package com.rendario.galabasesdk.utils.macro;

import android.content.Context;

public class GalaContext {
    public static Context applicationContext;
    public static Context mainActivityContext;
}
