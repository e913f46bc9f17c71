/*
 * gala_base_file_information: answers {"exists", "size", "lastModified", "md5"} for the file at the
 * given path; a missing file answers exists false and nothing else.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.sdkbase.utils.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileInformationFunction implements GalaSdkIFunction {
    @Override
    public Object call(String path, Activity activity) {
        JSONObject json = new JSONObject();
        File file = new File(path);
        try {
            json.put("exists", file.isFile());
            if (file.isFile()) {
                json.put("size", file.length());
                json.put("lastModified", file.lastModified());
                json.put("md5", FileUtil.getFileMd5(file));
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
