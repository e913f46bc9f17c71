/*
 * Installs a process-wide handler for uncaught exceptions. It records the stack trace as a
 * crash-level platform log entry, waits until it is stored, then passes the exception to whichever
 * default handler was set before. init uses double-checked locking, so only the first call
 * installs the handler.
 */
package com.rendario.galabasesdk.galalog.log;

import android.app.Application;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private static volatile CrashHandler sInstance;

  /**
   * Captured before this handler replaces it, so the chain to the earlier handler is kept.
   */
  private final Thread.UncaughtExceptionHandler mDefaultHandler;

  /**
   * Held weakly so this handler does not keep the Application alive. It is used only when no
   * earlier handler existed.
   */
  private final WeakReference<Application> applicationWeakReference;

  public static void init(Application application) {
    if (sInstance == null) {
      synchronized (CrashHandler.class) {
        if (sInstance == null) {
          sInstance = new CrashHandler(application);
        }
      }
    }
  }

  private CrashHandler(Application application) {
    applicationWeakReference = new WeakReference<>(application);
    mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    if (e != null) {
      handleException(e);
    }
    if (mDefaultHandler != null) {
      mDefaultHandler.uncaughtException(t, e);
    } else {
      Application application = getApplication();
      if (application != null) {
        application.onTerminate();
      }
    }
  }

  private void handleException(Throwable ex) {
    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    ex.printStackTrace(printWriter);
    printWriter.flush();
    printWriter.close();
    String result = stringWriter.toString();
    // Queued at crash level 4 with the extra info "GalaPhoneCrash_Android". The log executor runs
    // its tasks in order, so once a task queued after the record has run, the crash is stored and
    // the default handler may end the process.
    LogManager.platform().crash(result, "GalaPhoneCrash_Android");
    CountDownLatch stored = new CountDownLatch(1);
    LogExecutors.DATA_EXECUTOR.execute(stored::countDown);
    try {
      stored.await();
    } catch (InterruptedException ignored) {
    }
    GalaLogManager.LogE("Android 程序异常退出：" + result);
  }

  private Application getApplication() {
    return applicationWeakReference != null ? applicationWeakReference.get() : null;
  }

}
