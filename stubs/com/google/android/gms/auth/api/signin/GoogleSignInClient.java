/* Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): the sign-in screen is the caller's; its result Intent carries the account. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    /** Action of the sign-in screen's Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId);
    }

    public void signOut() {
        context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
