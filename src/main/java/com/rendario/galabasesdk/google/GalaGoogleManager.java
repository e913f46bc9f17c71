/*
 * Connects Google Sign-In, Play Billing and the in-app review flow to the game, which hears back
 * only through events sent by GalaBaseSdkInteractionHelper. sdkInit builds the sign-in client and
 * the billing client and starts the billing connection, and the other methods rely on these static
 * fields. Payment runs in order: sdkInitPay fetches prices, sdkPay launches a purchase, and the
 * purchases listener or queryPurchases reports paid orders. sdkPayEndOrder then consumes them. The
 * isRunningInitPay and needCallPayCheck flags hold back a pay check that arrives while the price
 * query is still running.
 */
package com.rendario.galabasesdk.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.authorization.AuthorizationUtil;
import com.rendario.galabasesdk.utils.authorization.GalaBaseActivityMessageListener;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithInit;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithLogin;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPay;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPayEnd;
import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;
import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.common.collect.ImmutableList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google登录
 *
 * */
public class GalaGoogleManager implements IGalaSDKManagerWithInit, IGalaSDKManagerWithLogin, IGalaSDKManagerWithPay,IGalaSDKManagerWithPayEnd {

    /**
     * Set only in sdkInit, so sdkLogin and sdkLogout depend on a successful init having run first.
     */
    private static GoogleSignInClient mGoogleSignInClient;

    /**
     * Request code that sdkLogin passes to startActivityForResult and that onActivityResult
     * matches. Both must keep using this same constant.
     */
    public static final int RC_SIGN_IN = 964656;

    /**
     * Built once in sdkInit to ask for email and an ID token. The token's client id is read from
     * the SDK property file.
     */
    private static GoogleSignInOptions gso;

    /**
     * Advertising id read during sdkInit. It keeps its initial value if the lookup throws or init
     * never ran.
     */
    private static String GAID = "";

    /**
     * Set only after the services check passes, so a device without Play services can call sdkInit
     * again later. Once set, every later call returns at once.
     */
    private static boolean hasInit = false;
    /**
     * True while the product-details query from sdkInitPay is in flight. The query's callback
     * clears it before doing anything else.
     */
    private static boolean isRunningInitPay = false;
    /**
     * Records that at least one sdkPayCheck arrived during the price query. Several such calls
     * collapse into one replay, which the price callback runs once.
     */
    private static boolean needCallPayCheck = false;

    //声明一个BillingClient
    public static BillingClient mBillingClient;
    /**
     * The order of steps matters. The billing client must exist before startConnection, and
     * queryPurchases and consume do nothing until that connection reports ready.
     */
    @Override
    public void sdkInit(Activity activity) {

        //检查谷歌服务是否可用，有问题的都不初始化，有问题这个渠道不好使
        if (!isGooglePlayServicesAvailable(activity)) {
            // Nothing is built on this path, so later login and pay calls run their own services
            // check and report failure through events.
            LogUtil.commitLog("sdkInit期间谷歌服务不可用");
            return;
        }

        if (hasInit) {
            GalaLogManager.LogE("重复调用初始化 return");
            return;
        }
        // Set before the clients are built, so a repeated call made while this one runs is already
        // rejected.
        hasInit = true;

        // setGAID catches every exception, so a failed advertising-id lookup is logged and init
        // goes on.
        setGAID(activity);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(FileUtil.readSDKPropertyInfo(activity, "gala_base_google_requestIdToken"))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
         mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        GalaLogManager.LogD("initBillingClient.");
        initBillingClient(activity);

        GalaLogManager.LogD("startConnection.");
        // The setup callback is empty. Readiness is seen only through isReady() in queryPurchases
        // and consume.
        startConnection();
    }

    /**
     * Passing true shows Play's error dialog when services are missing. Login failure is then sent
     * to all listeners, not just the game.
     */
    @Override
    public void sdkLogin(final Activity activity, String info) {

        //判断谷歌服务是否可用，不可用直接调用登录失败
        if (!isGooglePlayServicesAvailable(activity, true)) {
            GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_fail", null);
            return;
        }

        // The sign-in intent is started from the listener's onResume rather than at once. Its
        // result comes back through the static onActivityResult with RC_SIGN_IN.
        AuthorizationUtil.startAuth(activity, new GalaBaseActivityMessageListener() {

            @Override
            public void onResume(Activity activity) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }


        });
    }

    @Override
    public void sdkLogout() {
        // Signs out only the Google client, and no event is dispatched for logout.
        mGoogleSignInClient.signOut();
    }

    @Override
    public void sdkPay(Activity activity, String data) {

        LogUtil.commitLog("sdkPay:" + data);

        try {
            // data must be a JSON object with string fields productId and orderId. If either is
            // missing, a JSONException is raised and only logged, so the game gets no pay event.
            JSONObject jsonObject = new JSONObject(data);
            String productId = jsonObject.getString("productId");
            String orderId = jsonObject.getString("orderId");

            // Parsing happens before the services check so the fail event can carry the order id.
            // For example, {"productId":"p1","orderId":"o9"} sends gala_base_sdk_pay_fail with
            // "o9".
            if (!isGooglePlayServicesAvailable(activity, true)) {
                LogUtil.commitLog("sdkPay:谷歌服务不可用！！！无法支付");
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", orderId);
                return;
            }

            // Returns at once. The purchase outcome arrives later through the
            // PurchasesUpdatedListener set up in initBillingClient.
            purchase(productId, orderId, activity);
        } catch (IllegalStateException ex) {
                // An IllegalStateException from the billing calls ends up here and is only logged.
                // The game receives no fail event for it.
                GalaLogManager.LogE("Please retry in a few seconds");
        } catch (JSONException ex) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(ex));
        }
    }

    @Override
    public void sdkPayCheck(Activity activity, String productIdsStr) {

        LogUtil.commitLog("sdkPayCheck");

        // This check uses no dialog, so an unavailable device gets no event at all from a pay
        // check.
        if (!isGooglePlayServicesAvailable(activity)) {
            LogUtil.commitLog("sdkPayCheck:谷歌服务不可用！！！无法支付");
            return;
        }

        //init的时候回调用paycheck，如果正在processing中；就等queryProductDetailsAsync的回调结束后再调用
        if (isRunningInitPay) {

            LogUtil.commitLog("等待init完成后 再调用paycheck");
            GalaLogManager.LogD("等待init完成后 再调用paycheck");
            // The check is deferred, not dropped. The price callback in sdkInitPay replays it once
            // the query finishes, whether the query succeeded or failed.
            needCallPayCheck = true;
            return;
        }

        // Reports unconsumed purchases to the game as pay success. It does nothing if the billing
        // connection is not yet ready.
        queryPurchases();
    }

    /**
     * 结束支付订单
     * @param activity
     * @param endOrder
     */
    @Override
    public void sdkPayEndOrder(Activity activity, String endOrder) {
        try {

            LogUtil.commitLog("sdkPayEndOrder:" + endOrder);
            // endOrder is a JSON array of objects, each with a signedData value holding purchase
            // JSON that contains a purchaseToken. This is the same shape as the payloads sent with
            // pay success.
            JSONArray orderJsonArray = new JSONArray(endOrder);
            for (int i = 0; i < orderJsonArray.length(); i++) {
                JSONObject orderJson = orderJsonArray.getJSONObject(i);
                // A JSONException on any element ends the whole loop, so later orders in the array
                // are not consumed on this call.
                consume(orderJson.getString("signedData"));
            }
        } catch (JSONException ex) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(ex));
        }
    }

    @Override
    public void sdkInitPay(final Activity activity, String productIdsStr) {

        LogUtil.commitLog("sdkInitPay:" + productIdsStr);

        // Unlike sdkPayCheck, this path tells the game about the failure, with no payload.
        if (!isGooglePlayServicesAvailable(activity)) {
            LogUtil.commitLog("sdkInitPay:谷歌服务不可用！！！无法支付");
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_init_pay_fail", null);
            return;
        }

        // Set before the async query starts, so any sdkPayCheck arriving during the query is
        // deferred.
        isRunningInitPay = true;


        GalaLogManager.LogE(productIdsStr);
        // Ids are separated by the literal text "{#}". For example, "gold1{#}gold2" yields the two
        // ids gold1 and gold2.
        String[] productIdArray = productIdsStr.split("\\{#\\}");

        GalaLogManager.LogE(productIdArray.length + " length");

        List<String> productIdList = new ArrayList<String>(Arrays.asList(productIdArray));

        GalaLogManager.LogE(productIdList.toString());

        // Every id is queried as an in-app product in a single request.
        ImmutableList.Builder builder = ImmutableList.builder();
        for(String productId :productIdList){
            builder.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
        }

        ImmutableList<QueryProductDetailsParams.Product> productList = builder.build();

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        mBillingClient.queryProductDetailsAsync(
                params,new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                        // Cleared first, on success and failure alike, so a deferred pay check is
                        // never left waiting.
                        isRunningInitPay = false;

                        //查询init期间产生的paycheck
                        if (needCallPayCheck) {
                            needCallPayCheck = false;
                            // The deferred check is replayed before the prices are sent, and it is
                            // replayed even when the price query failed.
                            sdkPayCheck(activity, "");
                        }

                        //如果成功的话,保存当前的货币种类
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && null != productDetailsList) {

                            // The result maps each productId to a two-decimal price string and
                            // adds a single "currency" key. For example:
                            // {"gold1":"0.99","gold2":"4.99","currency":"USD"}.
                            JSONObject priceJson = new JSONObject();

                            for (ProductDetails productDetails : productDetailsList) {
                                try {
                                    // Using US symbols with '.' as the separator keeps the decimal
                                    // point fixed whatever the device locale is.
                                    DecimalFormat f = new DecimalFormat("0.00");
                                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                                    symbols.setDecimalSeparator('.');
                                    f.setDecimalFormatSymbols(symbols);
                                    // Micros are divided as a float and rounded by the "0.00"
                                    // pattern. For example, 990000 micros gives 0.99, which
                                    // becomes "0.99".
                                    String price = f.format(productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000f);

                                    priceJson.put(productDetails.getProductId(), price);
                                    // The first product that has a currency sets it, and later
                                    // products never overwrite it.
                                    if (TextUtils.isEmpty(priceJson.optString("currency"))) {
                                        priceJson.put("currency", productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                    }
                                } catch (JSONException ex) {
                                    GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(ex));
                                }
                            }

                            GalaLogManager.LogI(priceJson.toString());

                            // Products that Play did not return are simply absent from the map.
                            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_init_pay_success", priceJson.toString());

                        } else {
                            LogUtil.commitLog("sdkInitPay: 查询库存失败: ResponseCode: " + billingResult.getResponseCode() + " getDebugMessage: " + billingResult.getDebugMessage());
                            GalaLogManager.LogE("查询库存失败: ResponseCode: " + billingResult.getResponseCode() + " getDebugMessage: " + billingResult.getDebugMessage());
                            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_init_pay_fail", null);
                        }
                    }

                });
    }



    private void purchase(final String productId,final String orderId, final Activity activity) {
        // Looks up one product and launches the billing flow for it. Fresh ProductDetails are
        // needed because the flow parameters take the details object, not just the id.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        mBillingClient.queryProductDetailsAsync(
                params,new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                        // A failed lookup is only logged, and the game receives no pay event for
                        // this order.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList == null) {
                            GalaLogManager.LogE("google-purchase-queryProductDetailsAsync: responseCode:" + billingResult.getResponseCode() + " message:" + billingResult.getDebugMessage());
                            LogUtil.commitLog("google-purchase-queryProductDetailsAsync: responseCode:" + billingResult.getResponseCode() + " message:" + billingResult.getDebugMessage());
                            return;
                        }

                        // If no returned product matches productId, the loop ends without
                        // launching anything and sends no event.
                        for (ProductDetails productDetails : productDetailsList) {
                            String queryID = productDetails.getProductId();
                            if (productId.equals(queryID)) {

                                ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                        ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                        .setProductDetails(productDetails)
                                                        .build()
                                        );

                                // The game's orderId is stored as the purchase's account
                                // identifier. This lets getOrderIdFromPurchase recover it from the
                                // Purchase when the result comes back.
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .setObfuscatedAccountId(orderId)//这个字段设置一下，回调更方便处理，直接能返回给游戏方订单号
                                        .build();

                                GalaLogManager.LogE("查询到计费点,发起购买");

                                GalaLogManager.LogD("发起购买时的订单号:" +orderId+"\n购买信息："+productDetails.toString());
                                LogUtil.commitLog("发起购买时的订单号:" + orderId + "\n购买信息："+productDetails.toString());

                                // Launch the billing flow
                                mBillingClient.launchBillingFlow(activity, billingFlowParams);
                                // Stops after the first matching product, so at most one billing
                                // flow is launched per call.
                                return;
                            }
                        }
                    }
                });
    }


    /**
     * 检查Google服务是否可用，供所有谷哥服务使用
     */
    public static boolean isGooglePlayServicesAvailable(Context context, boolean startProvider) {
        // Returns true only when the availability code equals SUCCESS. With startProvider set, it
        // also shows an error dialog, which requires the context to be an Activity because it is
        // cast.
        int resultCode;
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        boolean isReady = false;

        if (null != instance) {
            resultCode = instance
                    .isGooglePlayServicesAvailable(context);
            if (resultCode != ConnectionResult.SUCCESS && startProvider) {
                instance.getErrorDialog((Activity) context, resultCode, 1)
                        .show();
            }
            isReady = resultCode == ConnectionResult.SUCCESS;
        }

        return isReady;
    }

    /**
     * Quiet variant used by init, pay check and init pay. Login and pay use the dialog variant
     * instead.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        return isGooglePlayServicesAvailable(context, false);
    }

    private void setGAID(Activity activity) {
        try {
            // Any exception from the lookup is caught below, so GAID keeps its previous value.
            GAID = AdvertisingIdClient.getGoogleAdId(activity.getApplicationContext());
            GalaLogManager.LogI("gaid:" + GAID);
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }

    /**
     * Returns the initial value until setGAID has succeeded.
     */
    public static String getGAID() {
        return GAID;
    }

    private void initBillingClient(Context context) {
        // Every launchBillingFlow result arrives here. Purchases are reported to the game but not
        // consumed; consumption waits for sdkPayEndOrder.
        mBillingClient = BillingClient.newBuilder(context)
                .setListener(new PurchasesUpdatedListener() {

                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult,
                                                   List<Purchase> purchases) {
                        int responseCode = billingResult.getResponseCode();

                        if (responseCode == BillingClient.BillingResponseCode.OK && null != purchases) {
                            List<String> orderIdList = new ArrayList<String>();
                            List<org.json.JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                            for(Purchase purchase:purchases) {
                                GalaLogManager.LogD("Purchase successful.");
                                // Each payload holds signedData (the purchase JSON parsed into an
                                // object), signature and payWayType.
                                org.json.JSONObject jsonData = new org.json.JSONObject();
                                try {
                                    jsonData.put("signedData", new org.json.JSONObject(purchase.getOriginalJson()));
                                    jsonData.put("signature", purchase.getSignature());
                                    jsonData.put("payWayType", "Google");
                                    // Both lists grow only after all the puts succeed. A
                                    // JSONException therefore skips the order id and its payload
                                    // together, keeping the two lists aligned index by index.
                                    orderIdList.add(getOrderIdFromPurchase(purchase));
                                    jsonObjectList.add(jsonData);
                                    LogUtil.commitLog("谷歌支付成功:" + getOrderIdFromPurchase(purchase) + "\n原始数据：" + purchase.toString());
                                } catch (JSONException e) {
                                    GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                                }
                            }

                            //如果回调的订单个数不等于0 去回调成功callback
                            if (orderIdList.size() > 0) {
                                // A batch in which every purchase failed to parse sends no event.
                                LogUtil.commitLog("initBillingClient orderList.size() > 0");
                                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success",
                                        GalaPayCallBackJson.CreateWithJSONObject(orderIdList, jsonObjectList));
                            }
                        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                            // Handle an error caused by a user cancelling the purchase flow.
                            LogUtil.commitLog("用户取消支付");

                        } else if(responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            // 已拥有的商品要先消耗才能再次购买，这里重新查询未完成的订单
                            LogUtil.commitLog("用户当前已拥有此商品，需要先消耗再购买：pay error:responseCode:" + responseCode + " message:" + billingResult.getDebugMessage());
                            // An earlier purchase of this product was never consumed. Re-reporting
                            // it as pay success lets the game end it through sdkPayEndOrder, after
                            // which the product can be bought again.
                            queryPurchases();
                        } else {
                            // As with a user cancel, other error codes are only logged, and the
                            // game receives no fail event.
                            LogUtil.commitLog("pay error:responseCode:" + responseCode + " message:" + billingResult.getDebugMessage());
                        }
                    }
                }).enablePendingPurchases().build();
    }

    private String getOrderIdFromPurchase(Purchase purchase) {
        // Uses the account identifier set in purchase() first, then the developer payload, then an
        // empty string. For example, a purchase launched with orderId "o9" yields "o9".
        String orderId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        if (StringUtil.checkIsEmpty(orderId)) {
            orderId = purchase.getDeveloperPayload();
        }
        if (StringUtil.checkIsEmpty(orderId)) {
            orderId = "";
        }
        return orderId;
    }

    private void startConnection() {
        // No reconnection is attempted. After a disconnect, isReady() stays false, so
        // queryPurchases and consume return early.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {
                GalaLogManager.LogE("建议重连");
            }
        });
    }

    /**
     * Result of sign-in Intent.
     * @param resultCode
     * @param data intent
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here. Results with any other request code are
        // ignored.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    public static void onDestroy() {
        // After this, queryPurchases and consume return early on the null field, while purchase
        // and sdkInitPay use it directly.
        mBillingClient.endConnection();
        mBillingClient = null;
    }

    private static void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException for a failed or cancelled sign-in, which sends login
            // failure to all listeners.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // The ID token is present only because gso requested it in sdkInit.
            String idToken = account.getIdToken();

            JSONObject resultJson = new JSONObject();
            try {
                // Success payload example: {"token":"<idToken>","sdkChannelName":"GOOGLE"}.
                resultJson.put("token", idToken);
                resultJson.put("sdkChannelName", "GOOGLE");
            } catch (JSONException ex) {
                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(ex));
            }
            GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_success", resultJson.toString());

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            GalaLogManager.LogE("signInResult:failed code=" + e.getStatusCode());
            GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_fail", null);
        }
    }

    /**
     * 查询当前是否有没有完成的内购，有的话，游戏方处理完毕后，再调用消耗
     */
    public void queryPurchases() {
        // A pay check made before the connection is ready reports nothing and is not retried.
        if (null == mBillingClient || !mBillingClient.isReady()) {
            return;
        }

        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        // The response code is not checked. Any non-null list is processed, and an
                        // empty list sends no event because orderIdList stays empty.
                        LogUtil.commitLog(billingResult.toString());
                        //回调成功就调用到游戏
                        if (null != purchases) {
                            List<String> orderIdList = new ArrayList<String>();
                            List<org.json.JSONObject> jsonObjectList = new ArrayList<JSONObject>();

                            for(int i = 0; i < purchases.size(); i++) {
                                org.json.JSONObject jsonData = new org.json.JSONObject();
                                try {
                                    jsonData.put("signedData", new org.json.JSONObject(purchases.get(i).getOriginalJson()));
                                    jsonData.put("signature", purchases.get(i).getSignature());
                                    jsonData.put("payWayType", "Google");
                                    // Same payload shape and list alignment as the purchases
                                    // listener, so the game handles both sources alike.
                                    orderIdList.add(getOrderIdFromPurchase(purchases.get(i)));
                                    jsonObjectList.add(jsonData);
                                    LogUtil.commitLog("有未完成订单:" + getOrderIdFromPurchase(purchases.get(i)) + "\n原始数据：" + purchases.get(i).toString());
                                } catch (JSONException e) {
                                    GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                                }
                            }

                            //如果回调的订单个数不等于0 去回调成功callback
                            if (orderIdList.size() > 0) {
                                LogUtil.commitLog("initBillingClient orderList.size() > 0");
                                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success",
                                        GalaPayCallBackJson.CreateWithJSONObject(orderIdList, jsonObjectList));
                            }
                        }
                    }
                }
        );
    }

    //消耗订单的方法 参数为Google返回的购买json串
    private void consume(String payment){
        //保险起见，防止错误消耗
        if (null == mBillingClient || !mBillingClient.isReady()) {
            // Called for each element of sdkPayEndOrder. It returns without consuming if the
            // client is absent or not connected.
            return;
        }
        try {
            // Only purchaseToken is read from the payment JSON. If it is missing, a JSONException
            // is printed and nothing is consumed.
            org.json.JSONObject jsonObject = new org.json.JSONObject(payment);
            ConsumeParams consumeParam= ConsumeParams.newBuilder()
                    .setPurchaseToken(jsonObject.getString("purchaseToken"))
                    .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // The result is only logged. The game is not told whether consumption
                    // succeeded.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        GalaLogManager.LogD("消单成功: ResponseCode: " + billingResult.getResponseCode() + " getDebugMessage: " + billingResult.getDebugMessage() + " purchaseToken:" + purchaseToken);
                        LogUtil.commitLog("消单成功: ResponseCode: " + billingResult.getResponseCode() + " getDebugMessage: " + billingResult.getDebugMessage() + " purchaseToken:" + purchaseToken);
                    } else {
                        GalaLogManager.LogE("消单失败: ResponseCode: " + billingResult.getResponseCode() + " getDebugMessage: " + billingResult.getDebugMessage() + " purchaseToken:" + purchaseToken);
                        LogUtil.commitLog("消单失败: ResponseCode: " + billingResult.getResponseCode() + " getDebugMessage: " + billingResult.getDebugMessage() + " purchaseToken:" + purchaseToken);
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParam,listener);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 去应用内评价
     * @param ctx
     */
    public void goEvaluate(Context ctx){

        //如果没有这个类，会断在构建ReviewManagerFactory的地方，报ClassNotFound
        if (!ClassUtil.checkIfExistsClass("com.google.android.play.core.review.ReviewManagerFactory")){
            // This check prevents the ClassNotFound failure described above when the review
            // library is not packaged.
            GalaLogManager.LogE("未接入应用内评价模块：com.google.android.play:core");
            return;
        }

        // ctx must be an Activity, because launchReviewFlow needs one in the callback below.
        Activity activity = (Activity) ctx;
        ReviewManager manager = ReviewManagerFactory.create(ctx);
        com.google.android.play.core.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(com.google.android.play.core.tasks.Task<ReviewInfo> request) {
                // The review flow is launched only once the review info request has completed
                // successfully.
                if (request.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = request.getResult();
                    com.google.android.play.core.tasks.Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(com.google.android.play.core.tasks.Task<Void> task) {
                            // The flow has finished. The API does not indicate whether the user
                            // reviewed or not, or even whether the review dialog was shown. Thus, no
                            // matter the result, we continue our app flow.
                            // 无论用户结果如何，游戏逻辑正常继续
                            GalaLogManager.LogD("用户评价完成");
                        }
                    });
                } else {
                    // There was some problem, log or handle the error code.
                    String desc = "请求应用内评价异常:" + request.getException().toString();
                    // The failure is logged locally and also sent through LogManagerHelper at
                    // level 2, using the main activity context.
                    GalaLogManager.LogE(desc);
                    //通知资方打点日志
                    LogManagerHelper.getInstance().log(GalaContext.mainActivityContext, 2, desc, "谷歌应用内评价打点");
                }
            }
        });
    }

}
