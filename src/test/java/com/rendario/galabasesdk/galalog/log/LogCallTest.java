package com.rendario.galabasesdk.galalog.log;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.rendario.basketball.gp.GameEntry;
import com.rendario.basketball.gp.InitActivity;
import com.rendario.galabasesdk.base.GalaUnityCallSdkHelper;
import com.rendario.galabasesdk.galalog.log.constants.UploadStatus;
import com.rendario.galabasesdk.galalog.log.db.LogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A log line from the game lands in the log store that the init screen started. */
@RunWith(RobolectricTestRunner.class)
public class LogCallTest {
    @Test
    public void gameLogIsStoredWaitingForUpload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("GalaBaseSdk", Context.MODE_PRIVATE).edit()
                .putString("GalaBase_UserAgreement_Granted", "true")
                .putString("GalaBase_Permission_Granted", "true").commit();
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Intent next = Shadows.shadowOf(init).getNextStartedActivity();
        GameEntry game = Robolectric.buildActivity(GameEntry.class, next).setup().get();

        String content = "boom-" + System.nanoTime();
        new GalaUnityCallSdkHelper().onUnityGALASDKBaseCallNativeWithReturn("gala_base_sdk_log",
                "{\"logType\":\"Error\",\"logContent\":\"" + content + "\"}", game);

        java.lang.reflect.Field field = LogManager.class.getDeclaredField("logContext");
        field.setAccessible(true);
        com.rendario.galabasesdk.galalog.log.internal.LogContext logContext =
                (com.rendario.galabasesdk.galalog.log.internal.LogContext) field.get(LogManager.getInstance());
        boolean stored = false;
        for (int i = 0; i < 50 && !stored; i++) {
            Thread.sleep(100);
            for (LogBean bean : logContext.logDataOperator
                    .queryAllByUploadStatus(UploadStatus.WAIT_TO_UPLOAD)) {
                stored |= content.equals(bean.logInfo);
            }
        }
        assertTrue(stored);
    }
}
