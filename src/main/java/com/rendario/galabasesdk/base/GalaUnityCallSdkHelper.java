/*
 * Routes a call from the game engine to a registered base-SDK handler and returns the handler's
 * string reply. When the name is onGalaBaseCallUnity, the real function name and parameter are
 * packed in a JSON object inside parameter. The resolved name is looked up in GalaBaseSdkManager;
 * a static interceptor may answer first, and otherwise the handler runs.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GalaUnityCallSdkHelper {


    /**
     * Static and shared by every helper instance; null means no call is intercepted.
     */
    public static CallFunctionInterceptor callFunctionInterceptor;

    public interface CallFunctionInterceptor{
        /**
         * 拦截调用
         * @return 返回非空则拦截调用
         */
        public String interceptCallFunction(Activity activity,
                                            String functionName,
                                            String parameter);
    }

    public static void setCallFunctionInterceptor(CallFunctionInterceptor callFunctionInterceptor) {
        GalaUnityCallSdkHelper.callFunctionInterceptor = callFunctionInterceptor;
    }

    public String onUnityGALASDKBaseCallNativeWithReturn(final String functionName,
                                                         final String parameter,
                                                         final Activity context){
        GalaLogManager.LogI("base onUnityCallReturn: call function:" + functionName);
        GalaLogManager.LogI("base onUnityCallReturn: call data:" + parameter);
        // The reply returned when no handler is registered for the resolved name.
        String returnStr="false";
        String parameterNew = parameter;
        String functionNameNew = functionName;
        if("onGalaBaseCallUnity".equals(functionNameNew)){
            try {
                // Example: {"functionName":"gala_base_get_device_id","parameter":"x"} resolves to
                // that name with parameter x, and optString turns a missing field into an empty
                // string.
                JSONObject jsonObject = new JSONObject(parameter);
                functionNameNew=jsonObject.optString("functionName");
                parameterNew=jsonObject.optString("parameter");
            } catch (JSONException e) {
                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                // On malformed JSON both become empty, so the lookup finds no built-in handler and
                // the reply is "false".
                functionNameNew="";
                parameterNew="";
            }
        }
        GalaSdkIFunction function = GalaBaseSdkManager.getGalaBaseSdkManagerInstance()
                .getGalaBaseSdkFunction(functionNameNew);
        if (function != null) {
            // Consulted only for registered names; a non-null answer is returned at once and the
            // handler is never called.
            if(callFunctionInterceptor!=null){
                String result = callFunctionInterceptor.interceptCallFunction(
                        context,
                        functionNameNew,
                        parameterNew
                );
                if (result != null){
                    return result;
                }
            }
            // The cast requires the handler to return a String or null; any other type throws
            // ClassCastException here.
            returnStr = (String) function.call(parameterNew, context);
            GalaLogManager.LogI("onUnityCallReturn: string:"+returnStr);
        }

        return returnStr;
    }
}
