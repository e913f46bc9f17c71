/*
 * The web community screen: shows the "url" extra in a WebView, in landscape when the "isLandscape"
 * extra says the game was, and closes on the gala.web.community.notify broadcast or on back at the
 * first page.
 */
package com.rendario.galabasesdk.base.ui.webCommunity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * onCreate fixes the orientation from the extra, builds a WebView with JavaScript and DOM storage
 * enabled, loads the URL and registers a receiver for the close broadcast. onDestroy undoes the
 * registration and destroys the WebView. Back navigates the WebView's history before it closes the
 * screen.
 */
public class WebviewActivity extends Activity {
    private WebView webView;

    /**
     * Finishes the activity whatever the broadcast carries. It is registered in onCreate and
     * unregistered in onDestroy, so it is active only while this activity exists.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "UnspecifiedRegisterReceiverFlag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getBooleanExtra("isLandscape", false)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
        IntentFilter filter = new IntentFilter("gala.web.community.notify");
        // The overload with an export flag exists from API 33; RECEIVER_EXPORTED lets broadcasts
        // from other apps reach the receiver, as the older call did.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history; only at the first page does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the WebView is destroyed, so a late broadcast cannot
        // finish an activity whose view is already gone.
        unregisterReceiver(closeReceiver);
        webView.destroy();
        super.onDestroy();
    }
}
