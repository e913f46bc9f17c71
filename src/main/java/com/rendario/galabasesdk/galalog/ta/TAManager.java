/*
 * Buffers TA log strings in memory and, once started with a server URL, posts them every 15
 * seconds as one merged JSON array. log appends under the class lock, and the scheduled task
 * snapshots the buffer under that same lock before building and sending the request. Entries leave
 * the buffer only after a success response arrives, so after a failed post they are sent again on
 * the next run; a run while a post is in flight sends nothing.
 */
package com.rendario.galabasesdk.galalog.ta;

import android.text.TextUtils;

import com.norlelor.okhttp.RequestManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class TAManager {

    /**
     * Lazily created singleton; volatile lets the double-checked locking in getInstance publish a
     * fully constructed instance.
     */
    private static volatile TAManager sInstance;

    public static TAManager getInstance() {
        if (sInstance == null) {
            synchronized (TAManager.class) {
                if (sInstance == null) {
                    sInstance = new TAManager();
                }
            }
        }
        return sInstance;
    }

    private static final int UPLOAD_INTERVAL_IN_SECONDS = 15;

    /**
     * Shared by log and the upload task; every access holds the TAManager.class lock.
     */
    private final List<String> logList = new ArrayList<>();
    /**
     * True while a post is in flight; guarded by the same lock as logList.
     */
    private boolean uploading;

    private TAManager() {
    }

    public void init(final String serverUrl) {
        // With a null or empty URL no upload is ever scheduled, so logged entries just accumulate.
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        // The first run is 15 seconds after init, then one every 15 seconds on a single background
        // thread.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                List<String> readyToUploadLogList;
                synchronized (TAManager.class) {
                    // Copying under the lock lets parsing and the network call run without holding
                    // it.
                    if (uploading) {
                        return;
                    }
                    readyToUploadLogList = new ArrayList<>(logList);
                    uploading = !readyToUploadLogList.isEmpty();
                }
                GalaLogManager.LogD("定时上传 TA 日志，待上传数量：" + readyToUploadLogList.size());
                if (readyToUploadLogList.isEmpty()) {
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                for (String log : readyToUploadLogList) {
                    try {
                        // Each entry is expected to be a JSON array of objects; an entry that is
                        // not valid JSON adds nothing here but is still removed on success.
                        JSONArray tmpArray = new JSONArray(log);
                        int length = tmpArray.length();
                        for (int i = 0; i < length; i++) {
                            jsonArray.put(tmpArray.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                final String data = jsonArray.toString();
                RequestManager.postRequestByJson(serverUrl + "/tga/log", data, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        GalaLogManager.LogE("TA 日志上传失败: " + data);
                        e.printStackTrace();
                        synchronized (TAManager.class) {
                            uploading = false;
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        GalaLogManager.LogD("TA 日志上传成功: " + data);
                        synchronized (TAManager.class) {
                            uploading = false;
                            // Removes only the snapshotted entries, the head of the list, so
                            // anything logged while the request was in flight stays for the next
                            // run, even when equal to a sent entry.
                            logList.subList(0, readyToUploadLogList.size()).clear();
                        }
                    }
                });
            }
        }, UPLOAD_INTERVAL_IN_SECONDS, UPLOAD_INTERVAL_IN_SECONDS, TimeUnit.SECONDS);
    }

    public void log(String data) {
        GalaLogManager.LogD("TA 日志：" + data);
        synchronized (TAManager.class) {
            logList.add(data);
        }
    }

}
