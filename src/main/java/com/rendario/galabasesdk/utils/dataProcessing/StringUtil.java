/*
 * String checks and digests used by pay, push and log code.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {
    public static boolean checkIsEmpty(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }

    /**
     * 32-character hex MD5 of the text, in upper case when upperCase is true.
     */
    public static String md5Decode32(String text, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
