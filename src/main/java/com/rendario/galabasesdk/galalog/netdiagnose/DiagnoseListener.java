/*
 * Hears the progress and the final report of a NetworkDiagnoseTask.
 */
package com.rendario.galabasesdk.galalog.netdiagnose;

public interface DiagnoseListener {
    void onFinish(String content);

    void onUpdate(String message);
}
