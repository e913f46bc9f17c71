/* Stand-in for the screen recording module (a device capture service, not rebuilt): it asks for the capture permission like the module, and answers the game, but records nothing. */
package com.rendario.galarecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;

public class RecordManager {
    public static final int REQUEST_CODE_RECORD = 4098;
    private static final RecordManager INSTANCE = new RecordManager();
    private boolean granted;
    private boolean recording;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void requestRecording(Activity activity, String data) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE_RECORD);
    }

    /**
     * The result Intent is dropped, so no MediaProjection is ever obtained; on Android, capturing
     * the screen needs that Intent passed to MediaProjectionManager.getMediaProjection.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RECORD) {
            granted = resultCode == Activity.RESULT_OK;
            GalaBaseSdkInteractionHelper.dispatchEventToGame(
                    granted ? "gala_base_request_recording_success" : "gala_base_request_recording_fail", "");
        }
    }

    public void startRecording(Activity activity, String data) {
        recording = granted;
        GalaBaseSdkInteractionHelper.dispatchEventToGame(
                recording ? "gala_base_start_recording_success" : "gala_base_start_recording_fail", "");
    }

    public void stopRecording(Activity activity, String data) {
        GalaBaseSdkInteractionHelper.dispatchEventToGame(
                recording ? "gala_base_stop_recording_success" : "gala_base_stop_recording_fail", "");
        recording = false;
    }
}
