/*
 * Extracts the OAID from the JSON text that other code stores in ids.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOaidFunction implements IFunction {
    public static String ids = "" ;//oaid 相关信息

    @Override
    public Object call(String data, Activity activity) {

        // The OAID is returned only when ids holds JSON whose isSupport is true; empty ids,
        // isSupport false or malformed JSON (which is logged) all give an empty string.
        if(!"".equals(ids) ){
            try{
                JSONObject idsObj =new JSONObject(ids);
                if(idsObj.getBoolean("isSupport")){
                    return idsObj.getString("OAID");
                }
            }catch (JSONException e){
                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            }
        }

        return "";
    }
}
