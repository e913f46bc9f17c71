/*
 * gala_base_copy_file_2_path: copies {"sourcePath": ..., "targetPath": ...}; a source that is not a
 * file on disk is read from the app's assets. Answers "true" once the copy is written, else "false".
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class CopyFile2PathFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject json = new JSONObject(data);
            String sourcePath = json.getString("sourcePath");
            File target = new File(json.getString("targetPath"));
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            File source = new File(sourcePath);
            try (InputStream in = source.isFile() ? new FileInputStream(source) : activity.getAssets().open(sourcePath);
                 OutputStream out = new FileOutputStream(target)) {
                IoUtil.copy(in, out);
            }
            return "true";
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            return "false";
        }
    }
}
