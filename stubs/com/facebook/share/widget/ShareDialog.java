/* Stand-in for the Facebook SDK (sign-in, share and app events; not rebuilt): its login and share screens are the caller's, and their results come back through CallbackManager. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

/**
 * Shows the share screen (ACTION_SHARE) for a result; RESULT_OK is a success with the "postId"
 * extra, RESULT_CANCELED a cancel, anything else an error. It shows only when the Facebook app
 * is installed.
 */
public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final int REQUEST_CODE_SHARE = 0xfac3;
    private static Activity lastActivity;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        lastActivity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        try {
            lastActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE_SHARE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("share failed: " + resultCode));
            }
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(ACTION_SHARE);
        if (content instanceof ShareLinkContent) {
            intent.setData(((ShareLinkContent) content).getContentUrl());
        }
        activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
    }
}
