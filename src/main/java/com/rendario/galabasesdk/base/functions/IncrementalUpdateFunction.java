/*
 * gala_base_incremental_update: installs the update package the game has downloaded,
 * {"apkPath": ...}, through the system installer. Answers "false" when the file is missing.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class IncrementalUpdateFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        File apk;
        try {
            // Malformed JSON or a missing "apkPath" answers "false".
            apk = new File(new JSONObject(data).getString("apkPath"));
        } catch (JSONException e) {
            return "false";
        }
        // isFile also rejects a directory at that path.
        if (!apk.isFile()) {
            return "false";
        }
        // The authority is the package name plus ".galafileprovider". FileProvider throws
        // IllegalArgumentException if no provider with that authority covers this file.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".galafileprovider", apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content URI.
        activity.startActivity(intent);
        // "true" means the installer was launched, not that the update was installed.
        return "true";
    }
}
