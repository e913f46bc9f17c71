/*
 * gala_base_call_upload_file: uploads a local file {"path", "fileName", "fileType", "accountId",
 * "accountToken", "ext", "signature"} to OSS through the game server; the game gets
 * gala_base_call_upload_file_success with the server's answer, or _fail with the error.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.norlelor.okhttp.net.OkHttpException;
import com.norlelor.okhttp.net.ResponseCallback;
import com.norlelor.okhttp.oss.OssHttpRequest;
import com.norlelor.okhttp.oss.OssManager;
import com.norlelor.okhttp.oss.SceneEnum;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON parameter, hands an asynchronous upload to OssManager, and returns at once:
 * "true" when the upload was started, "false" when the parameter could not be read or names an
 * unknown scene. The upload's result reaches the game later through the callback's events, not
 * through this return value. The file's MIME type comes from the local path, and "scene" picks the
 * SceneEnum constant, defaulting to IMAGE.
 */
public class UploadFilesToOss implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject json = new JSONObject(data);
            // "path" is the only required key: getString throws JSONException when it is missing,
            // while every other field falls back to optString's empty string.
            String path = json.getString("path");
            // valueOf throws IllegalArgumentException for a scene name that is not a SceneEnum
            // constant, so the catch below returns "false" before any upload starts.
            OssManager.getInstance().uploadFile(SceneEnum.valueOf(json.optString("scene", SceneEnum.IMAGE.name())),
                    path, json.optString("fileName"), json.optString("fileType"), OssHttpRequest.getMimeType(path),
                    json.optString("accountId"), json.optString("accountToken"), json.optString("ext"), false,
                    json.optString("signature"), false, new ResponseCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // The server's JSON answer goes to the game as text.
                            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_call_upload_file_success", result.toString());
                        }

                        @Override
                        public void onFailure(OkHttpException e) {
                            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_call_upload_file_fail", e.getEmsg());
                        }
                    });
            // "true" only means the upload was handed to OssManager; success or failure comes
            // later as an event.
            return "true";
        } catch (JSONException | IllegalArgumentException e) {
            return "false";
        }
    }
}
