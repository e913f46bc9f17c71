/*
 * Periodically uploads waiting log entries and marks them uploaded on success. Each tick reads the
 * WAIT_TO_UPLOAD rows, turns them into LogRecords enriched with config and device fields, and
 * posts them as one JSON array. The request runs asynchronously on OkHttp. The rows are marked
 * UPLOADED only when the response JSON has state 0; otherwise they stay waiting and are sent again
 * on a later tick.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import android.os.Build;

import com.norlelor.okhttp.net.RequestCreateManager;
import com.rendario.galabasesdk.galalog.log.constants.UploadStatus;
import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.network.NetworkUtil;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传服务
 */
public class UploadLogService {

    /**
     * Used as both the initial delay and the period, so the first upload happens one interval
     * after start.
     */
    private static final int UPLOAD_INTERVAL_IN_SECONDS = 60;

    /**
     * 压缩拦截器使用的长度阈值，1M
     */
    private static final long MIN_COMPRESS_LENGTH_IN_BYTES = 1 * 1024 * 1024;

    private final LogContext logContext;
    private final OkHttpClient okHttpClient;
    private final Gson gson = new Gson();
    /**
     * Formats the latest-occurrence time of each record for the occurrenceTime field.
     */
    private final SimpleDateFormat dateFormat;

    public UploadLogService(LogContext logContext) {
        this.logContext = logContext;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Requests fail after 8 seconds of connecting or reading, which ends in onFailure; the
        // interceptor is given the 1 MiB threshold above.
        this.okHttpClient = new OkHttpClient.Builder()
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .addInterceptor(new GzipRequestInterceptor(MIN_COMPRESS_LENGTH_IN_BYTES)) //拦截器
                .build();
    }

    public void start() {
        GalaLogManager.LogI("启动日志上传服务");
        final LogContext logContext = this.logContext;

        // Each call creates its own scheduler thread, so start is meant to run once per service.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // A fresh query every tick; an empty result sends nothing.
                final List<LogBean> beans = logContext.logDataOperator.queryAllByUploadStatus(UploadStatus.WAIT_TO_UPLOAD);

                GalaLogManager.LogI("待上传的日志数量：" + beans.size());
                if (beans.size() > 0) {
                    LogConfig logConfig = logContext.logConfig;
                    List<LogRecord> records = new ArrayList<>();

                    for (final LogBean x : beans) {
                        LogRecord record = LogRecord.fromLogBean(x);
                        record.netState = NetworkUtil.getNetworkTypeName(x.networkType);
                        record.channel = logConfig.getChannelName();
                        record.game = logConfig.getGameType();
                        // Unboxes the bean's endTime copied in fromLogBean.
                        record.occurrenceTime = dateFormat.format(new Date(record.occurrenceTimeStamp));
                        record.devBrand = Build.BRAND; //手机厂商
                        record.devModel = Build.MODEL; //手机具体型号
                        record.devId = logContext.androidId;
                        record.os = "Android";
                        records.add(record);
                    }

                    // The beans are passed along so the same objects can be marked uploaded once
                    // the response arrives.
                    upload(records, beans);
                }
            }
        }, UPLOAD_INTERVAL_IN_SECONDS, UPLOAD_INTERVAL_IN_SECONDS, TimeUnit.SECONDS);
    }

    private void upload(List<LogRecord> records, List<LogBean> logBeans) {
        GalaLogManager.LogI("上传日志，数量：" + records.size());

        String json = gson.toJson(records);
        // The body is the records as a JSON array, posted to the configured server URL with "/log"
        // appended.
        Request request = RequestCreateManager.createPostRequest(logContext.logConfig.getServerUrl() + "/log", json);
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GalaLogManager.LogE("日志系统-上传失败");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBody resBody = response.body();

                if (resBody != null) {
                    try {
                        String resBodyStr = resBody.string();
                        final JSONObject json = new JSONObject(resBodyStr);

                        // A missing state yields -9999, which counts as failure like any non-zero
                        // value.
                        int state = json.optInt("state", -9999);
                        GalaLogManager.LogI("日志系统-上传结果，state: " + state + ", msg: " + json.optString("msg"));
                        GalaLogManager.LogI("日志系统-上传" + (state == 0 ? "成功" : "失败"));

                        if (state == 0) {
                            // 请求成功，更新本地的上传状态。
                            final long uploadTime = System.currentTimeMillis();

                            for (final LogBean x : logBeans) {
                                x.uploadStatus = UploadStatus.UPLOADED;
                                x.uploadTime = uploadTime;
                            }

                            logContext.logDataOperator.updateAll(logBeans);
                        }
                    } catch (JSONException e) {
                        GalaLogManager.LogE("日志系统-上传失败");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
