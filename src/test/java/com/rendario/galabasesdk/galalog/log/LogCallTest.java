package com.rendario.galabasesdk.galalog.log;

import static org.junit.Assert.assertTrue;

import com.rendario.basketball.gp.GameEntry;
import com.rendario.basketball.gp.GameStart;
import com.rendario.galabasesdk.base.GalaUnityCallSdkHelper;
import com.rendario.galabasesdk.galalog.log.constants.UploadStatus;
import com.rendario.galabasesdk.galalog.log.db.LogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A log line from the game lands in the log store that the init screen started. */
@RunWith(RobolectricTestRunner.class)
public class LogCallTest {
    @Test
    public void gameLogIsStoredWaitingForUpload() throws Exception {
        GameEntry game = GameStart.startGame();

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
