/*
 * The locale the system shows the app in.
 */
package com.rendario.galabasesdk.utils.language;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {
    public static Locale getSystemLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
