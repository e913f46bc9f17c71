/*
 * Shows the payment page in a full-screen WebView and turns the page's outcome into an activity
 * result for PayFunction. onCreate shows a loading dialog and builds the view, then initWebPage
 * configures the WebView and loads the sandbox or production page, chosen by the paySandbox extra,
 * with authCode appended. The outcome comes back by one of three routes: a new Intent whose data
 * URI has a result query parameter, the page calling jsInterface.Call, or jsInterface.Call_iStyle.
 * Each route stores a PaySdkResult extra with setResult and finishes, and finishing without a
 * stored result leaves RESULT_CANCELED.
 */
package com.rendario.basketball.gp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {

    private static final String TAG = "WebViewActivity";
    /**
     * Reassigned whenever buildContentView runs, so it points at the most recently built WebView.
     */
    private WebView webView;
    private String GALA_MYCARD_PRODUCT_URL = "https://www.mycard520.com.tw/MyCardPay/?TradeType=2&AuthCode=";
    private String GALA_MYCARD_SANDBOX_URL = "https://test.mycard520.com.tw/MyCardPay/?TradeType=2&AuthCode=";
    /**
     * Created lazily on first show and then reused. It is shown on create and while a page loads,
     * and dismissed when a page finishes and on destroy.
     */
    private ProgressDialog progressDialog;
    private ImageView imgClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onStart()");
        showProgressDialog();
        // Must come before initWebPage, which configures the webView field that buildContentView
        // assigns.
        setContentView(buildContentView());
        initWebPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy()");
        // Closes a still-showing loading dialog so it does not outlive the activity's window.
        dismissProgress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent()");
        // Replaces the content with a fresh WebView that initWebPage never configures; the
        // activity finishes on both branches below.
        setContentView(buildContentView());

        /**
         * MyCard 回傳 Intent : result 參數為 JSON
         * returnCode 為 1 且 payResult 為 3 表示付款成功
         */
        if (intent.getData() != null && intent.getData().getQueryParameter("result") != null) {
            String outputStr = intent.getData().getQueryParameter("result");
            Log.e(TAG, "result = " + outputStr);
            try {
                // optString turns numbers into text, so {"returnCode":1,"payResult":3} and its
                // quoted form both give RESULT_OK. Any other pair, such as payResult 0, gives
                // RESULT_CANCELED with the same JSON attached.
                JSONObject json = new JSONObject(intent.getData().getQueryParameter("result"));
                if (json.optString("returnCode").equals("1") && json.optString("payResult").equals("3")) {
                    setMyResult(RESULT_OK, new Intent().putExtra("PaySdkResult", outputStr));
                } else {
                    setMyResult(RESULT_CANCELED, new Intent().putExtra("PaySdkResult", outputStr));
                }
            } catch (Exception e) {
                // If the result text does not parse, no result is set, and the finish below
                // returns RESULT_CANCELED with no data.
                e.printStackTrace();
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * 用來回傳 OK 或 Cancel
     */
    public void setMyResult(int nResult, Intent intentData) {
        // Shared by onNewIntent and the JavaScript bridge to store the result that is delivered
        // when the activity finishes.
        setResult(nResult, intentData);
    }

    /**
     * Builds a full-screen FrameLayout holding a new WebView, and stores that WebView in the
     * webView field as a side effect.
     */
    private View buildContentView() {
        Log.e(TAG, "buildContentView()");
        FrameLayout contentView = new FrameLayout(this);
        ViewGroup.LayoutParams params = buildFrameLayoutParams();
        contentView.setLayoutParams(params);
        webView = new WebView(this);
        webView.setLayoutParams(buildWebViewLayoutParams());
        contentView.addView(webView);
        return contentView;
    }

    private ViewGroup.LayoutParams buildFrameLayoutParams() {
        return new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    private ViewGroup.LayoutParams buildWebViewLayoutParams() {
        return new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    private ViewGroup.LayoutParams buildButtonLayoutParams() {
        Log.e(TAG, "buildButtonLayoutParams()");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        // Converts 8 dp to pixels with rounding. Density 2.0 gives 8*2+0.5=16.5, cast to 16 px;
        // density 1.5 gives 12.5, cast to 12.
        int margin = (int) (8 * metrics.density + 0.5f);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private void imgCloseOnClick() {
        // imgClose must be assigned before this is called. A click finishes with whatever result
        // has been set, or RESULT_CANCELED if none.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initWebPage() {
        Log.e(TAG, "initWebPage()");
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // Multiple-window support together with automatic window opening sends script popups
        // through onCreateWindow below instead of loading them in this view.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        //创建交互JavaScript对象
        webView.addJavascriptInterface(new MyJavaScript(), "jsInterface");
        // The loading dialog is shown on every page start and dismissed on every finish, so each
        // redirect within the payment flow shows it again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgressDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgress();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true means the page's alert is handled here; the script stays paused
                // until result.confirm runs on Ok.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(message).setPositiveButton("Ok",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        }).show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Ok resolves the page's confirm() to true through confirm, and No resolves it to
                // false through cancel.
                new AlertDialog.Builder(WebViewActivity.this).setMessage(message)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .show();
                return true;

            }

            @Override
            public void onCloseWindow(WebView view) {
                super.onCloseWindow(view);
                Log.e("FullScreenWebView", "onCloseWindow");
                // A page calling window.close ends the activity; without a prior result, the
                // caller sees RESULT_CANCELED.
                finish();
            }

            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {// js打开新窗口必须加的一个方法
                Log.e(TAG, "onCreateWindow");
                // The child view is never added to the layout. Its client hands every URL it would
                // load to an external ACTION_VIEW activity, so popup links open outside this
                // WebView.
                WebView childView = new WebView(view.getContext());
                childView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("2222222222", "222222222222");
                        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(it);
                        return true;
                    }
                });
                // The transport in resultMsg takes the child view and sendToTarget completes the
                // window creation; returning true tells WebView that a window was supplied.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childView);
                resultMsg.sendToTarget();
                return true;
            }

        });
        String Url;
        // paySandbox defaults to false, so a missing extra loads production. authCode is appended
        // as is, and a missing one becomes the text "null".
        if (getIntent().getBooleanExtra("paySandbox", false)) {
            Url = GALA_MYCARD_SANDBOX_URL + getIntent().getStringExtra("authCode");
        } else {
            Url = GALA_MYCARD_PRODUCT_URL + getIntent().getStringExtra("authCode");
        }
        Log.e(TAG, "URL = " + Url);
        webView.loadUrl(Url);
    }

    /**
     * 供網頁 JS 呼叫的介面
     */
    public class MyJavaScript {

        MyJavaScript() {}

        @JavascriptInterface
        public void Call(String msg) {
            Log.e(TAG, "Call msg = " + msg);
            // An empty message returns without finishing, which leaves the page open.
            if (msg.isEmpty()) {
                return;
            }
            try {
                // Every "***" sequence is stripped before parsing.
                JSONObject json = new JSONObject(msg.replace("***", ""));
                // Same rule as onNewIntent: returnCode "1" and payResult "3" give RESULT_OK. The
                // re-serialised JSON is attached either way.
                if (json.optString("returnCode").equals("1") && json.optString("payResult").equals("3")) {
                    setMyResult(RESULT_OK, new Intent().putExtra("PaySdkResult", json.toString()));
                } else {
                    setMyResult(RESULT_CANCELED, new Intent().putExtra("PaySdkResult", json.toString()));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even after a parse failure, which leaves RESULT_CANCELED with no data.
            finish();
        }

        @JavascriptInterface
        public void Call_iStyle(String msg) {
            Log.e(TAG, "Call_iStyle msg:" + msg);
            Intent data = new Intent();
            data.putExtra("PaySdkResult", msg);
            // 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so PayFunction.onActivityResult
            // takes its non-OK branch with this raw message attached.
            setMyResult(1, data);
            finish();
        }
    }

    /**
     * 顯示ProgressDialog
     */
    public void showProgressDialog() {
        Log.e(TAG, "showProgressDialog()");
        // Built once and not cancelable by back or an outside touch, so only dismissProgress
        // removes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Prevents a second show, since onCreate and onPageStarted may both call this before any
        // page finishes.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 取消ProgressDialog
     */
    public void dismissProgress() {
        Log.e(TAG, "dismissProgress()");
        // Does nothing if the dialog was never created or is already hidden, so onDestroy may call
        // it after onPageFinished has dismissed it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
