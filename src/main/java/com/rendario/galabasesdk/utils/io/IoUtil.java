/*
 * Stream helpers of the base SDK.
 */
package com.rendario.galabasesdk.utils.io;

import java.io.Closeable;

public class IoUtil {
    /** Closes the resource if there is one, ignoring any failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
