/* Stand-in for the Play in-app review service (not rebuilt): the review flow completes at once. */
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager(context.getApplicationContext());
    }
}
