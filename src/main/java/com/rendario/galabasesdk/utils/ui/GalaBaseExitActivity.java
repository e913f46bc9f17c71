/*
 * Ends the app: ExitApp clears the task into this activity, which removes the task and ends the
 * process.
 */
package com.rendario.galabasesdk.utils.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

public class GalaBaseExitActivity extends Activity {
    public static void ExitApp(Activity activity) {
        Intent intent = new Intent(activity, GalaBaseExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
        Process.killProcess(Process.myPid());
    }
}
