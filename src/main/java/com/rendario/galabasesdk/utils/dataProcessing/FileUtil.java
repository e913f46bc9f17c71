/*
 * File helpers of the base SDK: reads of the shipped SDK and game properties, and clean-up of the
 * folders it writes.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;

import java.io.File;

/**
 * Static helpers with no state of their own; both property reads go through PropertiesHelper's
 * cached readers, so a missing file or key comes back as an empty string, not null.
 */
public class FileUtil {
    /**
     * Name of the folder under the app's cache dir that getTempDirForCopyingFiles points at and
     * cleanTempDirForCopyingFiles deletes.
     */
    public static final String TEMP_DIR_FOR_COPYING_FILES = "gala_copy_temp";

    public static String readSDKPropertyInfo(Context context, String key) {
        return PropertiesHelper.getSdkConfig(context).getString(key);
    }

    public static String readGamePropertyInfo(Context context, String key) {
        return PropertiesHelper.getGameConfig(context).getString(key);
    }

    public static File getTempDirForCopyingFiles(Context context) {
        return new File(context.getCacheDir(), TEMP_DIR_FOR_COPYING_FILES);
    }

    public static void cleanTempDirForCopyingFiles(Context context) {
        deleteDirectory(getTempDirForCopyingFiles(context));
    }

    /**
     * Depth first, because File.delete fails on a folder that still has entries: for a folder a
     * holding file b and subfolder c with file d, it deletes b, then d, c and finally a. A null or
     * absent dir gives false. Failures on children are not checked, but they leave a non-empty, so
     * the final result is false then.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles gives null when dir is a plain file or cannot be listed; then only dir.delete
        // runs, which also removes a plain file.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
