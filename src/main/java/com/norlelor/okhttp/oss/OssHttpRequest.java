/*
 * Builds protobuf OssReq requests for a game server and sends files with an HTTP PUT through
 * RequestManager. One request asks the server for an OSS upload address, the other records an
 * extra video upload. GetImageOSS reads the server base address and the game type from the game
 * property file and caches both in static fields. AddVideoUpCountOSS reuses that cache without
 * reading the file, so GetImageOSS must run first in the process. UploadFile takes the body's
 * media type from the local path through getMimeType.
 */
package com.norlelor.okhttp.oss;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.norlelor.okhttp.RequestManager;
import com.norlelor.okhttp.net.ResponseCallback;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import okhttp3.Callback;
import okhttp3.MediaType;

import java.util.List;

import net.rendario.support.pub.bean.proto.GameInfoProtos;

/**
 * OSS 上传请求客户端
 */
public class OssHttpRequest
{
    //获取OSS路径
    public static final String GETOSSURL = "ossC/getOssUrl";
    //增加视频上传次数
    public static final String ADDVIDEOTIMES = "ossC/addVideoTimes";

    /**
     * Base address of the game server. It is read from the property file on every GetImageOSS
     * call, and both request methods join it with an endpoint path.
     */
    private static String chooseServer;
    /**
     * Game id written into every OssReq. It stays at 0 until GetImageOSS parses it.
     */
    private static int gameType;


    public static <T> void GetImageOSS(SceneEnum sceneEnum, String fileName, String fileType, String fileMimeType,
                                       String accountId,String accountToken, String ext, boolean isSubtitle,
                                       String signature,ResponseCallback<T> callback,Class<T> cls){
        chooseServer = FileUtil.readGamePropertyInfo(GalaContext.applicationContext, "chooseServer");
        // The property reader's "unknow" value counts as not configured. The request is dropped
        // after a log line, and the callback is never invoked.
        if(chooseServer.equals("unknow")){
            Log.e("GalaLogManager", "未配置选服地址");
            return;
        }
        try {
            // A missing or non-numeric gameType throws NumberFormatException, which also drops the
            // request without calling back.
            gameType = Integer.valueOf(FileUtil.readGamePropertyInfo(GalaContext.applicationContext,"gameType"));
        } catch (NumberFormatException e) {
            Log.e("GalaLogManager", "未配置gameType");
            return;
        }
        String clientId = Settings.Secure.getString(GalaContext.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // With no account id, the device's ANDROID_ID stands in for it, so the server still gets a
        // per-device identity. deviceId carries the same value in every case.
        if(TextUtils.isEmpty(accountId)){
            accountId = clientId;
        }
        // The timestamp is taken at call time, and isSubtitle becomes subType 1 or 0.
        GameInfoProtos.OssReq.Builder builder = GameInfoProtos.OssReq.newBuilder()
                .setGame(gameType)
                .setSceneType(sceneEnum.value())
                .setFileName(fileName)
                .setFileType(fileType)
                .setFileMimeType(fileMimeType)
                .setDeviceId(clientId)
                .setDeviceSystem("android")
                .setAccountId(accountId)
                .setAccountToken(accountToken)
                .setTimestamp(System.currentTimeMillis())
                .setSign(signature)
                .setExt(ext)
                .setSubType(isSubtitle ? 1 : 0);

        // For example, a base of "host" gives "host/ossC/getOssUrl". The serialized proto bytes
        // form the POST body, and the reply goes to callback as cls.
        String url = chooseServer + "/"+GETOSSURL;
        RequestManager.postRequest(url, builder.build().toByteArray(),callback,cls);
    }


    public static <T> void UploadFile(String ossUrl, String localFilePath, List headers, Callback callback){

        // The PUT body's content type follows the local file's extension. For example, a path
        // ending in .mp4 is sent as video/mp4 when the platform map knows that extension.
        String mimeType = getMimeType(localFilePath);
        MediaType mediaType = MediaType.parse(mimeType);
        RequestManager.putRequest(mediaType,ossUrl,localFilePath,headers,callback);

    }

    public static String getMimeType( String localFilePath ){
        // Any .info path returns image/jpeg before the extension is examined. Otherwise Android's
        // MimeTypeMap is asked, e.g. "shot.png" gives "png" and then "image/png". An unknown or
        // empty extension falls back to text/plain, so the result is never null.
        String mimeType = "image/jpeg";
        //以 .info 结尾的文件按图片处理
        if(localFilePath.endsWith(".info")){
            return mimeType;
        }
        //获取扩展名
        String extension = MimeTypeMap.getFileExtensionFromUrl(localFilePath);

        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        GalaLogManager.LogD("getMimeType filePath"+localFilePath +"mimeType:"+mimeType);
        if(mimeType == null){
            //默认支持类型
            mimeType = "text/plain";
        }
        return mimeType;
    }



    public static <T> void AddVideoUpCountOSS(SceneEnum sceneEnum, String fileName, String fileType, String fileMimeType,
                                       String accountId,String accountToken, String ext, boolean isSubtitle,
                                       String signature,ResponseCallback<T> callback,Class<T> cls){
        // Sends the same request body as GetImageOSS, posted to the video-count endpoint. It does
        // not read the property file, so chooseServer and gameType are whatever the last
        // GetImageOSS call cached.
        String clientId = Settings.Secure.getString(GalaContext.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(TextUtils.isEmpty(accountId)){
            accountId = clientId;
        }
        GameInfoProtos.OssReq.Builder builder = GameInfoProtos.OssReq.newBuilder()
                .setGame(gameType)
                .setSceneType(sceneEnum.value())
                .setFileName(fileName)
                .setFileType(fileType)
                .setFileMimeType(fileMimeType)
                .setDeviceId(clientId)
                .setDeviceSystem("android")
                .setAccountId(accountId)
                .setAccountToken(accountToken)
                .setTimestamp(System.currentTimeMillis())
                .setSign(signature)
                .setExt(ext)
                .setSubType(isSubtitle ? 1 : 0);

        String url = chooseServer + "/"+ADDVIDEOTIMES;
        RequestManager.postRequest(url, builder.build().toByteArray(),callback,cls);
    }


}
