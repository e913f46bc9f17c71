/* Stand-in for the Play in-app review service (not rebuilt): the review flow completes at once. */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
