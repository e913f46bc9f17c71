/* Stand-in for the Facebook SDK (sign-in, share and app events; not rebuilt): its login and share screens are the caller's, and their results come back through CallbackManager. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
