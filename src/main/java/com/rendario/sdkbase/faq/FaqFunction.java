/*
 * Opens an external chat app for player support, chosen by a JSON request of the form {"data":
 * ..., "snid": ...}, in which snid is compared with the ordinals of FAQ_SN_ID. For FAQ_SN_QQ the
 * data string becomes the chat target in a custom-scheme URI; for FAQ_SN_Weixin the app is just
 * launched. When the target package is not installed, a Toast is shown instead.
 */
package com.rendario.sdkbase.faq;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.rendario.sdkbase.functions.IFunction;
import com.rendario.sdkbase.log.ULog;
import com.rendario.sdkbase.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqFunction implements IFunction {
    protected Activity activity;
    protected String snData;
    protected int snid ;

    @Override
    public Object call(String data, Activity activity){
        this.activity = activity;
        try {
            JSONObject dataObj = new JSONObject(data);
            snData = dataObj.getString("data");
            snid = dataObj.getInt("snid");
        } catch (JSONException e) {
            // On a parse error the exception is logged and no app is opened.
            ULog.logException(e);
            return "";
        }
        // Ordinal matching means snid 0 goes to openQQ and 2 goes to openWeixin; 1 and any other
        // value do nothing, and the result is always an empty string.
        if(snid == FaqFunction.FAQ_SN_ID.FAQ_SN_QQ.ordinal()){
            openQQ(snData);
        } else if(snid == FaqFunction.FAQ_SN_ID.FAQ_SN_Weixin.ordinal()){
            openWeixin(snData);
        }
        return "";
    }

    private void openQQ(String client_id)
    {
        if (!AppUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
            Toast.makeText(activity, "QQ没有安装", Toast.LENGTH_LONG).show();
            return;
        }
        // client_id is concatenated into the URI without escaping, so it must be a plain
        // identifier.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=" + client_id
                        + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com")));
    }
    private void openWeixin(String snData){
        if (!AppUtil.isAppInstalled(activity, "com.tencent.mm")) {
            Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // Starts the launcher activity of com.tencent.mm directly by component name, in a new
        // task; snData is not passed on.
        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        activity.startActivity(intent);
    }

    /**
     * Callers send these ordinals, so reordering or inserting constants changes which app opens.
     */
    public enum FAQ_SN_ID{
        FAQ_SN_QQ,
        FAQ_SN_HELPSHIFT,
        FAQ_SN_Weixin
    }
}
