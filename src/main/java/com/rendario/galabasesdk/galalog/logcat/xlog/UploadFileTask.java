/*
 * Uploads a list of log files one after another on a background thread, each through OssManager
 * with the given ext string. Each step pauses for one second, skips files that are missing or
 * under 1 kB, and otherwise starts the next file only from the upload callback, so at most one
 * upload is in flight. A file is deleted locally only when the server answers code 200; every
 * other outcome keeps it and moves on.
 */
package com.rendario.galabasesdk.galalog.logcat.xlog;

import com.norlelor.okhttp.net.OkHttpException;
import com.norlelor.okhttp.net.ResponseCallback;
import com.norlelor.okhttp.oss.OssHttpRequest;
import com.norlelor.okhttp.oss.OssManager;
import com.norlelor.okhttp.oss.SceneEnum;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

class UploadFileTask {

    private final List<File> files;
    /**
     * Extra data string passed unchanged to every upload call; the local ext in uploadFile is a
     * different value.
     */
    private final String ext;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);

    public UploadFileTask(List<File> files, String ext) {
        this.files = files;
        this.ext = ext;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadFile(0);
            }
        }).start();
    }

    /**
     * Steps through the list by calling itself with index + 1; the chain ends once index reaches
     * the list size, so an empty list does nothing.
     */
    private void uploadFile(final int index) {
        if (index >= files.size()) {
            return;
        }
        try {
            // The pause applies before every file, including those later skipped; an interrupt is
            // only printed and the step goes on.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final int next = index + 1;
        final File file = files.get(index);
        String path = file.getAbsolutePath();
        if (!file.exists()) {
            GalaLogManager.LogD("文件不存在：" + path);
            uploadFile(next);
        } else if (file.length() < 1024) {
            GalaLogManager.LogD("文件长度小于 1kB，文件路径：" + path);
            uploadFile(next);
        } else {
            // Takes the text after the last dot, so "Log.xlog" gives "xlog"; with no dot,
            // lastIndexOf is -1 and the whole path is returned.
            final String ext = path.substring(path.lastIndexOf(".") + 1);
            // The remote name is the Android ID plus the time to the second, so two uploads within
            // the same second share a name.
            String fileName = DeviceInfoUtil.getAndroidID(GalaContext.applicationContext) + "_" + format.format(new Date());
            OssManager.getInstance().uploadFile(SceneEnum.DIRECTIONALLOG, path, fileName, ext, OssHttpRequest.getMimeType(path), "", "", this.ext, false, "", false, new ResponseCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    int code = jsonObject.optInt("code", -1);
                    // Only code 200 counts as stored and removes the local file; any other code
                    // keeps it for a later run.
                    if (code == 200) {
                        GalaLogManager.LogD("日志文件上传成功，删除本地日志文件：" + file.delete());
                    } else {
                        GalaLogManager.LogD("日志文件上传失败，code: " + code);
                    }
                    uploadFile(next);
                }

                @Override
                public void onFailure(OkHttpException e) {
                    GalaLogManager.LogD("onFailure, exception: " + e);
                    // Failures also continue the chain, so one bad upload does not stop the rest.
                    uploadFile(next);
                }
            });
        }
    }

}
