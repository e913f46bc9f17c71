/* Stand-in for the Facebook SDK (sign-in, share and app events; not rebuilt): its login and share screens are the caller's, and their results come back through CallbackManager. */
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    final Bitmap bitmap;

    private SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap);
        }
    }
}
