/*
 * Tells whether an optional module's class is packaged with the app.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

public class ClassUtil {
    public static boolean checkIfExistsClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
