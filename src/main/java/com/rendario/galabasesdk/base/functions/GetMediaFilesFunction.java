/*
 * gala_base_get_media_files: lets the player pick an image; GalaActivityManager hands the picker's
 * result (request code 4097) to chooseImageOnActivityResult, which copies the image into the app's
 * temp folder and sends its path to the game as gala_base_get_media_files_success, or
 * gala_base_get_media_files_fail when nothing was picked or the copy failed.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GetMediaFilesFunction implements GalaSdkIFunction {
    /**
     * This code must match the check in chooseImageOnActivityResult; any other request code
     * reports failure.
     */
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 4097;

    @Override
    public Object call(String data, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The call returns at once; the outcome arrives later as an event to the game.
        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGE);
        return "";
    }

    public static void chooseImageOnActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = GalaContext.mainActivityContext;
        // Any failed condition sends the fail event, including a result from another request code
        // or a missing main activity context.
        if (requestCode != REQUEST_CODE_CHOOSE_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || context == null) {
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_get_media_files_fail", "");
            return;
        }
        File dir = FileUtil.getTempDirForCopyingFiles(context);
        // The result of mkdirs is ignored; a missing folder surfaces as an exception when the file
        // is opened.
        dir.mkdirs();
        // The file name has a timestamp and no extension, for example "media_1700000000000"; two
        // picks in the same millisecond would share a name.
        File target = new File(dir, "media_" + System.currentTimeMillis());
        // The picked content URI is read through the content resolver and copied byte for byte
        // into the temp file.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(target)) {
            IoUtil.copy(in, out);
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_get_media_files_fail", "");
            return;
        }
        // The game receives the absolute path of the copy, not the original URI.
        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_get_media_files_success", target.getAbsolutePath());
    }
}
