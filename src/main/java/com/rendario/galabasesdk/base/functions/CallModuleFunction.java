/*
 * gala_base_call_module: calls an optional module by name, {"className", "methodName",
 * "parameter"}: the class's public static method(String, Activity) runs and its reply is answered.
 * "false" when the module is not in the build.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONObject;

public class CallModuleFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject json = new JSONObject(data);
            String className = json.getString("className");
            if (!ClassUtil.checkIfExistsClass(className)) {
                return "false";
            }
            Object reply = Class.forName(className).getMethod(json.getString("methodName"), String.class, Activity.class)
                    .invoke(null, json.optString("parameter"), activity);
            return reply == null ? "" : reply.toString();
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            return "false";
        }
    }
}
