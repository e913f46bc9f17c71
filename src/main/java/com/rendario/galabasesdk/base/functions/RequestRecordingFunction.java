/*
 * gala_base_request_recording: hands the call to the screen recording module (RecordManager), which
 * answers the game with gala_base_request_recording_success or _fail.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galarecord.RecordManager;

public class RequestRecordingFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        RecordManager.getInstance().requestRecording(activity, data);
        return "";
    }
}
