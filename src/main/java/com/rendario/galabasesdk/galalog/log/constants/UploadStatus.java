package com.rendario.galabasesdk.galalog.log.constants;

/**
 * 上传状态。
 */
public class UploadStatus {
    /**
     * 未上传
     */
    public static final int WAIT_TO_UPLOAD = 0;
    /**
     * 已上传。
     */
    public static final int UPLOADED = 1;
}
