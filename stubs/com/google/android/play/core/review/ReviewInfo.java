/* Stand-in for the Play in-app review service (not rebuilt): the review flow completes at once. */
package com.google.android.play.core.review;

public class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
