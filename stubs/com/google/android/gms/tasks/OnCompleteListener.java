/* Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): the sign-in screen is the caller's; its result Intent carries the account. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
