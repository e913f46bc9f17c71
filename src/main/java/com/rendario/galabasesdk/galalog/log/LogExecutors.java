/*
 * Executors of the log system: one thread writes log records to the database in order.
 */
package com.rendario.galabasesdk.galalog.log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LogExecutors {
    public static final Executor DATA_EXECUTOR = Executors.newSingleThreadExecutor();
}
