/* Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): the sign-in screen is the caller's; its result Intent carries the account. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Status code of a sign-in that was cancelled or gave no account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The sign-in screen answers with an "idToken" extra; no result or no token is a failure. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        return Task.forResult(new GoogleSignInAccount(idToken));
    }
}
