/*
 * gala_base_fetch_txt_for_file: answers the text of the named file in the app's assets, or "" when
 * there is no such file.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FetchStringFromAssets implements GalaSdkIFunction {
    @Override
    public Object call(String fileName, Activity activity) {
        // The name is relative to the assets root, and try-with-resources closes the asset stream
        // on every path.
        try (InputStream in = activity.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtil.copy(in, out);
            // The whole file is buffered first and then decoded as UTF-8.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            return "";
        }
    }
}
