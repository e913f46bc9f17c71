/* Stand-in for the Facebook SDK (sign-in, share and app events; not rebuilt): its login and share screens are the caller's, and their results come back through CallbackManager. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
