/*
 * Uploads a file to OSS in two steps: the game server is asked for an upload address
 * (OssHttpRequest.GetImageOSS), whose JSON reply holds "code" and "data": {"ossUrl", "headers"};
 * then the file is PUT there. With an empty localFilePath only the first step runs, so the
 * server's code answers (the log white-list check). callback gets the server's reply once the
 * file is stored; for a video the server's upload count is raised afterwards.
 */
package com.norlelor.okhttp.oss;

import android.text.TextUtils;

import com.norlelor.okhttp.net.OkHttpException;
import com.norlelor.okhttp.net.ResponseCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class OssManager {
    private static final OssManager INSTANCE = new OssManager();

    public static OssManager getInstance() {
        return INSTANCE;
    }

    public void uploadFile(final SceneEnum sceneEnum, final String localFilePath, final String fileName,
                           final String fileType, final String fileMimeType, final String accountId,
                           final String accountToken, final String ext, final boolean isSubtitle,
                           final String signature, final boolean isVideo,
                           final ResponseCallback<JSONObject> callback) {
        OssHttpRequest.GetImageOSS(sceneEnum, fileName, fileType, fileMimeType, accountId, accountToken, ext,
                isSubtitle, signature, new ResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject reply) {
                        JSONObject data = reply.optJSONObject("data");
                        if (TextUtils.isEmpty(localFilePath) || data == null || TextUtils.isEmpty(data.optString("ossUrl"))) {
                            callback.onSuccess(reply);
                            return;
                        }
                        List<String> headers = new ArrayList<>();
                        JSONArray headerArray = data.optJSONArray("headers");
                        for (int i = 0; headerArray != null && i < headerArray.length(); i++) {
                            headers.add(headerArray.optString(i));
                        }
                        OssHttpRequest.UploadFile(data.optString("ossUrl"), localFilePath, headers, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                callback.onFailure(new OkHttpException(-1, String.valueOf(e)));
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                response.close();
                                if (!response.isSuccessful()) {
                                    callback.onFailure(new OkHttpException(response.code(), response.message()));
                                    return;
                                }
                                if (isVideo) {
                                    OssHttpRequest.AddVideoUpCountOSS(sceneEnum, fileName, fileType, fileMimeType, accountId,
                                            accountToken, ext, isSubtitle, signature, null, JSONObject.class);
                                }
                                callback.onSuccess(reply);
                            }
                        });
                    }

                    @Override
                    public void onFailure(OkHttpException e) {
                        callback.onFailure(e);
                    }
                }, JSONObject.class);
    }
}
