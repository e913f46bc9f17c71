/*
 * Collects log entries from platform, C++ and game code into a database and starts the upload
 * service. Each GalaLog call stamps the time and queues the record on LogExecutors.DATA_EXECUTOR.
 * Until init builds the LogContext, records wait in a static temporary list. init's queued task
 * moves them into the database, then deletes uploaded records older than three days.
 * LogManager.class is the lock that keeps the temporary-list path and init from interleaving.
 */
package com.rendario.galabasesdk.galalog.log;

import android.content.Context;
import android.os.Build;

import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.galalog.log.db.LogDataManager;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.galalog.log.internal.LogContext;
import com.rendario.galabasesdk.galalog.log.internal.UploadLogService;
import com.rendario.galabasesdk.galalog.netdiagnose.DiagnoseListener;
import com.rendario.galabasesdk.galalog.netdiagnose.NetworkDiagnoseTask;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class LogManager {

  private static volatile LogManager sInstance;
  /**
   * Filled under the LogManager.class lock before init. It is drained by init's queued task, which
   * then sets it back to null.
   */
  private static List<LogBean> tempLogBeanList;

  /**
   * Volatile so a record task on the executor sees the context that init published from another
   * thread. Null means init has not run.
   */
  private volatile LogContext logContext;

  private LogManager() {
  }

  public static LogManager getInstance() {
    if (sInstance == null) {
      synchronized (LogManager.class) {
        if (sInstance == null) {
          sInstance = new LogManager();
        }
      }
    }
    return sInstance;
  }

  private static void addIntoTempList(LogBean logBean) {
    if (tempLogBeanList == null) {
      tempLogBeanList = new ArrayList<>();
    }
    tempLogBeanList.add(logBean);
  }

  /**
   * Network type, IP, user, versions, server and package tag are filled in at write time. A record
   * queued before init therefore gets the config values current when it is stored, not when it was
   * logged.
   */
  private static void insertOrUpdate(LogContext logContext, LogBean logBean) {
    LogConfig logConfig = logContext.logConfig;
    logBean.networkType = NetworkUtil.getNetworkType(logContext);
    logBean.ip = NetworkUtil.getIpAddress(logContext);
    logBean.userId = logConfig.getUserId();
    logBean.systemVersion = logContext.systemVersion;
    logBean.gameVersion = logConfig.getGameVersion();
    logBean.serverId = logConfig.getServerId();
    logBean.serverName = logConfig.getServerName();
    logBean.packageTag = logConfig.getPackageTag();
    logContext.logDataOperator.insertOrUpdate(logBean);
  }

  public static GalaLog cpp() {
    return new GalaLog(GalaLog.TAG_CPP);
  }

  public static GalaLog game() {
    return new GalaLog(GalaLog.TAG_GAME);
  }

  public static GalaLog platform() {
    return new GalaLog(GalaLog.TAG_PLATFORM);
  }

  public static class GalaLog {

    public static final int TAG_PLATFORM = 0;
    public static final int TAG_CPP = 1;
    public static final int TAG_GAME = 3;

    private final int tag;

    private GalaLog(int tag) {
      this.tag = tag;
    }

    /**
     * The level numbers used below are 0 debug, 1 info, 2 warn, 3 error and 4 crash.
     */
    public void debug(final String log, final String extraInfo) {
      newLog(tag, 0, log, extraInfo);
    }

    public void info(final String log, final String extraInfo) {
      newLog(tag, 1, log, extraInfo);
    }

    public void warn(final String log, final String extraInfo) {
      newLog(tag, 2, log, extraInfo);
    }

    public void error(final String log, final String extraInfo) {
      newLog(tag, 3, log, extraInfo);
    }

    public void crash(final String log, final String extraInfo) {
      newLog(tag, 4, log, extraInfo);
    }

    private void newLog(final int tag,
                        final int logLevel,
                        final String log,
                        final String extraInfo) {
      // The time is taken on the caller's thread, so the record keeps its real time even if the
      // executor runs it later.
      final long currentTimeMillis = System.currentTimeMillis();
      GalaLogManager.LogI("新日志：" + log);
      LogExecutors.DATA_EXECUTOR.execute(new Runnable() {
        @Override
        public void run() {
          LogBean logBean = new LogBean();
          logBean.logInfo = log;
          logBean.startTime = currentTimeMillis;
          logBean.endTime = currentTimeMillis;
          logBean.tag = tag;
          logBean.logLevel = logLevel;
          logBean.extraInfo = extraInfo;

          LogManager logManager = LogManager.getInstance();
          // The second check under the lock closes the race with init. If init finished between
          // the two checks, the record goes straight to the database instead of into a list that
          // init's task may already have drained.
          if (logManager.logContext == null) {
            synchronized (LogManager.class) {
              if (logManager.logContext == null) {
                addIntoTempList(logBean);
                GalaLogManager.LogI("日志系统未初始化，先将日志暂放到临时列表");
              } else {
                insertOrUpdate(logManager.logContext, logBean);
                GalaLogManager.LogI("日志系统已初始化，将该记录直接写入数据库");
              }
            }
          } else {
            insertOrUpdate(logManager.logContext, logBean);
          }
        }
      });
    }
  }

  public void init(Context context, LogConfig config) {
    // Only the first init takes effect. A null config is replaced by a default LogConfig.
    if (logContext != null) {
      return;
    }
    synchronized (LogManager.class) {
      GalaLogManager.LogI("初始化日志系统");
      if (config == null) {
        config = new LogConfig();
      }
      String androidID = DeviceInfoUtil.getAndroidID(context);
      String systemVersion = Build.VERSION.RELEASE;
      Context applicationContext = context.getApplicationContext();
      logContext = new LogContext(applicationContext, config,
          new LogDataManager(context), androidID, systemVersion);
    }

    // Copied to a final local so the anonymous task can use it.
    final LogContext logContext = this.logContext;
    LogExecutors.DATA_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        // 把日志存储到数据库
        if (tempLogBeanList != null) {
          List<LogBean> logBeanList = tempLogBeanList;
          for (LogBean logBean : logBeanList) {
            LogManager.insertOrUpdate(logContext, logBean);
          }
          GalaLogManager.LogI("已将临时列表中的日志写入数据库，共 " + logBeanList.size() + " 条记录");
          logBeanList.clear();
          tempLogBeanList = null;
        }

        // 删除三天前的日志数据
        long timeBeforeThreeDays = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000;
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in int arithmetic. Only records
        // already uploaded and older than that are deleted.
        logContext.logDataOperator.deleteUploadedRecordBeforeDate(timeBeforeThreeDays);
      }
    });

    // 开启一个线程，负责监听上传需求并上传。
    new UploadLogService(logContext).start();
  }

  public void clear() {
    if (logContext != null) {
      logContext.logDataOperator.clear();
    }
  }

  // 网络诊断
  public static void diagnose(final String message, final String extraInfo, String domain) {
    // Reads sInstance directly, so getInstance must already have run. The result is logged as a
    // game info entry: the given message, a newline, then the diagnosis content.
    new NetworkDiagnoseTask(sInstance.logContext, new DiagnoseListener() {
      @Override
      public void onFinish(String content) {
        String log = message + "\n" + content;
        game().info(log, extraInfo);
      }

      @Override
      public void onUpdate(String message) {
      }
    }).start(domain);
  }

  public LogConfig.Editor configEditor() {
    LogConfig logConfig;
    // Before init, the editor wraps a new LogConfig that LogManager does not hold. After init, it
    // edits the config that insertOrUpdate reads.
    if (logContext == null) {
      logConfig = new LogConfig();
    } else {
      logConfig = logContext.logConfig;
    }
    return new LogConfig.Editor(logConfig);
  }
}
