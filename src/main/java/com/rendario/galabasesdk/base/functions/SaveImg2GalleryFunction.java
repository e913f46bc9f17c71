/*
 * Saves a local image or video file into the device gallery when the game asks for a share.
 * sdkShare checks that "shareType" is Image or Video and reads the file path from "imageUrl". It
 * then asks for the storage-write permission, and only the permission callback goes on to
 * addImage2Gallery. addImage2Gallery picks a storage strategy by Android version and uses
 * getMimeType to choose between the image and video collections. The game learns the result only
 * through the "gala_base_sdk_share_success" or "gala_base_sdk_share_fail" events.
 */
package com.rendario.galabasesdk.base.functions;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import com.rendario.galabasesdk.permission.GalaPermissionListener;
import com.rendario.galabasesdk.permission.GalaPermissionManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveImg2GalleryFunction implements IGalaSDKManagerWithShare {

    @Override
    public void sdkShare(Activity activity, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            // A missing "shareType" key throws JSONException, which is caught at the end. Any
            // other value, such as "Text", is logged and returns without sending any event to the
            // game.
            if (!"Image".equals(jsonObject.getString("shareType")) && !"Video".equals(jsonObject.getString("shareType"))) {
                GalaLogManager.LogE("SaveImg2GalleryFunction:数据不对,终止分享,shareType:" + jsonObject.getString("shareType"));
                return;
            }

            // "imageUrl" is treated as a local file path for videos as well as images. The
            // listener captures it so the permission callback can use it later.
            String imagePath = jsonObject.getString("imageUrl");

            // Saving happens inside the listener, so sdkShare may return before the file is
            // stored.
            GalaPermissionManager.getInstance()
                    .requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new GalaPermissionListener() {
                        @Override
                        public void onResult(int result) {
                            // 2 means the permission was granted
                            if (result == 2) {
                                File imageFile = new File(imagePath);
                                addImage2Gallery(activity, imageFile);
                            } else {
                                GalaLogManager.LogE("GetMediaFilesFunction:" + "permission fail");
                                GalaBaseSdkInteractionHelper.dispatchEventToGame(
                                        "gala_base_sdk_share_fail",
                                        null
                                );
                            }
                        }
                    });

        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }

    /**
     * From Android Q on, the file's bytes are written through a new MediaStore URI. Below Q, the
     * existing file is registered with the media provider by its path. Every branch ends by
     * sending a success or fail event.
     */
    private void addImage2Gallery(Activity activity, File imageFile) {

        // With no MIME type there is no collection to choose, so nothing is saved.
        String mimeType = getMimeType(imageFile);
        if (mimeType == null) {
            GalaLogManager.LogE("SaveImg2GalleryFunction:未知文件类型:" + imageFile.getName());
            GalaBaseSdkInteractionHelper.dispatchEventToGame(
                    "gala_base_sdk_share_fail",
                    null
            );
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // The new entry goes under the DCIM folder and keeps the source file's name.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver contentResolver = activity.getContentResolver();
            // If the MIME type contains "image", for example "image/png", the Images collection is
            // used. Anything else, for example "video/mp4", goes to the Video collection.
            Uri uri = contentResolver.insert(mimeType.contains("image") ?
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values);

            // insert returns null when the provider does not create the row. With no URI there is
            // nowhere to write, so a fail event is sent and the method stops.
            if (uri == null) {
                GalaLogManager.LogE("图片插入图库失败:uri == null");
                GalaBaseSdkInteractionHelper.dispatchEventToGame(
                        "gala_base_sdk_share_fail",
                        null
                );
                return;
            }

            // Both streams are closed however the copy ends.
            try (OutputStream imageOut = contentResolver.openOutputStream(uri);
                 InputStream imageIn = new FileInputStream(imageFile)) {
                // android.os.FileUtils.copy needs API 29, and it is only reached in this
                // Q-and-above branch. It copies the source bytes into the new entry, so the
                // gallery holds its own copy of the file.
                FileUtils.copy(imageIn, imageOut);

                GalaBaseSdkInteractionHelper.dispatchEventToGame(
                        "gala_base_sdk_share_success",
                        null
                );

            } catch (IOException e) {
                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                // The entry holds no picture, so it leaves the gallery again.
                contentResolver.delete(uri, null, null);
                GalaBaseSdkInteractionHelper.dispatchEventToGame(
                        "gala_base_sdk_share_fail",
                        null
                );
            }

        } else {
            // Below Q the test is for "video/" instead of "image". A type containing neither
            // therefore takes the image path here, but goes to the Video collection on Q and
            // above.
            if (mimeType.contains("video/")) {
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Video.Media.TITLE, imageFile.getName());
                values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                // DATA points the row at the file where it already sits, so no bytes are copied in
                // this branch.
                values.put(MediaStore.Video.Media.DATA, imageFile.getAbsolutePath());

                if (activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) == null) {
                    GalaLogManager.LogE("视频插入图库失败:uri == null");
                    GalaBaseSdkInteractionHelper.dispatchEventToGame(
                            "gala_base_sdk_share_fail",
                            null
                    );
                    return;
                }

                GalaBaseSdkInteractionHelper.dispatchEventToGame(
                        "gala_base_sdk_share_success",
                        null
                );

            } else {
                try {
                    // insertImage adds the picture to the Images collection and uses the absolute
                    // path as both title and description. The scanner broadcast then asks the
                    // media scanner to index the original file as well. It returns null when the
                    // picture could not be stored, which fails the share like a missing file.
                    if (MediaStore.Images.Media.insertImage(activity.getContentResolver(), imageFile.getAbsolutePath(), imageFile.getAbsolutePath(), null) == null) {
                        throw new FileNotFoundException("insertImage: " + imageFile.getAbsolutePath());
                    }
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + imageFile.getAbsolutePath()));
                    activity.sendBroadcast(intent);
                    GalaBaseSdkInteractionHelper.dispatchEventToGame(
                            "gala_base_sdk_share_success",
                            null
                    );
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    GalaBaseSdkInteractionHelper.dispatchEventToGame(
                            "gala_base_sdk_share_fail",
                            null
                    );
                }
            }
        }
    }

    /**
     * The MIME type is looked up from the file name's extension only, not from its contents.
     * FileNameMap returns null when the extension is unknown.
     */
    public static String getMimeType(File file) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        return filenameMap.getContentTypeFor(file.getName());
    }
}
