/*
 * gala_base_app_start_way: answers the galalinkdata part of the link that started the app, which
 * GalaBaseInitActivity saved through setStartWayInfo; "" when the app was started normally.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;

public class GetStartWayFunction implements GalaSdkIFunction {
    private static String startWayInfo = "";

    public static void setStartWayInfo(String info) {
        startWayInfo = info;
    }

    @Override
    public Object call(String data, Activity activity) {
        return startWayInfo;
    }
}
