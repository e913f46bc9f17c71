/*
 * XLog variant of the logcat manager: it captures logcat into .xlog files under GalaLog and asks
 * the server whether this device is white-listed. A 201 answer uploads the local .xlog files; a
 * 104 answer stops capture, restores the configured log switch and deletes the log folder. init
 * must run before start, stop or checkWhiteList, which all use the task and folder it sets. Any
 * other answer or a network failure leaves capture running.
 */
package com.rendario.galabasesdk.galalog.logcat.xlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norlelor.okhttp.net.OkHttpException;
import com.norlelor.okhttp.net.ResponseCallback;
import com.norlelor.okhttp.oss.OssManager;
import com.norlelor.okhttp.oss.SceneEnum;
import com.rendario.galabasesdk.galalog.logcat.LogcatFileWritingTask;
import com.rendario.galabasesdk.galalog.logcat.base.ILogcatManager;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class XLogLogcatManager implements ILogcatManager {

    private LogcatFileWritingTask logcatTask;
    /**
     * Configured value of the SDK log switch, saved because building the task forces the switch
     * on; it is restored only when the device is not white-listed.
     */
    private boolean logSwitch;
    private File logDir;

    @Override
    public void init(Context context) {
        logDir = new File(context.getExternalFilesDir(null), "GalaLog");
        logcatTask = LogcatFileWritingTask.withXLog(logDir);
        // parseBoolean gives true only for "true" in any case; a missing property or any other
        // text gives false.
        logSwitch = Boolean.parseBoolean(FileUtil.readSDKPropertyInfo(GalaContext.mainActivityContext, "gala_base_log_switch"));
    }

    @Override
    public void start() {
        if (logcatTask != null){
            logcatTask.start();
        }
    }

    @Override
    public void stop() {
        // Only sets the task's flag; the task's thread ends after its next read.
        if (logcatTask != null){
            logcatTask.stop();
        }
    }

    @Override
    public void checkWhiteList(final Context context) {
        GalaLogManager.LogD("检查是否在白名单中");
        final String ext = getExt(context);
        // The white-list check is sent as an upload with an empty path; the device is judged by
        // the code in the reply.
        OssManager.getInstance().uploadFile(SceneEnum.DIRECTIONALLOG, "", "log", "txt", "text/plain", "", "", ext, false, "", false, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                GalaLogManager.LogD("checkWhiteList, onSuccess: " + jsonObject);
                int code = jsonObject.optInt("code", -1);
                // 201 means white-listed: every .xlog file in the folder is handed to
                // UploadFileTask, which deletes each one after it is stored.
                if (code == 201) {
                    GalaLogManager.LogD("在白名单中，检查本地日志文件并上传");
                    List<File> files = findLocalLogFiles();
                    if (!files.isEmpty()){
                        // 白名单通了，将获取的本地的日志文件上传
                        new UploadFileTask(files, ext).start();
                    }
                } else if (code == 104) {
                    GalaLogManager.LogD("不在白名单中，删除日志目录");
                    XLogLogcatManager.this.stop();
                    GalaLogManager.setLogSwitch(logSwitch);
                    FileUtil.deleteDirectory(logDir);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                // A failed request changes nothing; capture continues and the check can be run
                // again.
                GalaLogManager.LogD("checkWhiteList, onFailure, code" + e.getEcode() + ", message: " + e.getEmsg());
            }
        });
    }

    private List<File> findLocalLogFiles() {
        File[] files = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Only the .xlog files are picked up; other files in the folder are never
                // uploaded.
                return name.endsWith(".xlog");
            }
        });
        if (files == null){
            // listFiles returns null if the folder is missing or unreadable, which becomes an
            // empty list so no upload starts.
            return Collections.emptyList();
        }
        return Arrays.asList(files);
    }

    private String getExt(Context context) {
        // Channel name and id come from the game's property info.
        String channelName = FileUtil.readGamePropertyInfo(context, "channel");
        String channelId = FileUtil.readGamePropertyInfo(context, "channelInfo");
        String versionCode = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // On a lookup failure the version stays empty and the other parts are still sent.
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Joined with "{#}", so channel "a", id "1" and version 12 give "a{#}1{#}12".
        String ext = TextUtils.join("{#}", new String[]{channelName, channelId, versionCode});
        GalaLogManager.LogD("ext：" + ext);
        return ext;
    }

}
