/*
 * Samples this process's share of memory and of CPU and returns them as "mem_cpu", for example
 * "5.0_12.5". Memory is the process's total PSS over MemTotal from /proc/meminfo. CPU is the
 * growth in the process's ticks over the growth in all CPU ticks from /proc/stat across a 360 ms
 * sleep, so call blocks its thread for that long. getTotalCpuTime writes the fields it parses into
 * the shared sStatus, which getTotalCpuRate reads right after each call.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetPhoneSystemResourceInfoFunction implements IFunction{
    @Override
    public Object call(String data, Activity activity) {

        String mem = getUsedPercentValue();
        String cpu = "" + getCurProcessCpuRate();

        return mem+"_"+cpu;
    }

    public static String getUsedPercentValue(){
        // Both values are in kB, and each is divided by 1024 in long arithmetic before the float
        // cast, so partial MB are dropped: a PSS of 204800 and a total of 4096000 give 200 / 4000
        // * 100 = 5.0.
        return "" + (float) (getAppPssMemory() / 1024) / (getPhoneTotalMemory() / 1024) * 100;
    }

    /**
     * Total PSS of the current process in kB, as filled in by Debug.getMemoryInfo.
     */
    public static long getAppPssMemory() {
        android.os.Debug.MemoryInfo mi = new android.os.Debug.MemoryInfo();
        android.os.Debug.getMemoryInfo(mi);
        return mi.getTotalPss();
    }

    public static long getPhoneTotalMemory() {
        String dir = "/proc/meminfo";
        int start;
        long totalMemorySize = 0;
        try{
            FileReader fr = new FileReader(dir);
            BufferedReader localBufferedReader = new BufferedReader(fr, 2048);
            // Only the first line, which holds MemTotal, is read; stripping every non-digit from
            // 'MemTotal: 3874000 kB' leaves 3874000.
            String memoryLines = localBufferedReader.readLine();
            start = memoryLines.indexOf("MemTotal:");
            memoryLines = memoryLines.substring(start, memoryLines.length()).replaceAll("\\D+","");
            localBufferedReader.close();
            totalMemorySize = Integer.parseInt(memoryLines);
        }catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemorySize;
    }
    /**
     * Cached on the first request; the service comes from the first context passed in.
     */
    private static ActivityManager mActivityManager;

    private static synchronized ActivityManager getActivityManager(Context context) {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return mActivityManager;
    }

    public static String getTopActivityPackageName(Context context) {
        ActivityManager.RunningTaskInfo topRunningTask = getActivityManager(context).getRunningTasks(1).get(0);
        return topRunningTask.topActivity.getPackageName();
    }


    public static float getCurProcessCpuRate() {
        float totalCpuTime1 = getTotalCpuTime();
        float processCpuTime1 = getAppCpuTime();
        try {
            // The 360 ms gap is the sampling window; an interrupt only shortens it.
            Thread.sleep(360);
        } catch (Exception e) {

        }
        float totalCpuTime2 = getTotalCpuTime();
        float processCpuTime2 = getAppCpuTime();

        // Both counters are in clock ticks, so the units cancel: if the process gained 9 ticks
        // while all CPUs gained 72, the rate is 100 * 9 / 72 = 12.5.
        float cpuRate = 100 * (processCpuTime2 - processCpuTime1) / (totalCpuTime2 - totalCpuTime1);

        return cpuRate;
    }

    /**
     * Holds one parsed cpu line; getTotalTime sums these seven columns only, so any later columns
     * are left out of the total.
     */
    static class Status {
        public long usertime;
        public long nicetime;
        public long systemtime;
        public long idletime;
        public long iowaittime;
        public long irqtime;
        public long softirqtime;

        public long getTotalTime(){
            return (usertime+nicetime+systemtime+idletime+iowaittime+irqtime+softirqtime);
        }
    }

    // 显示CPU使用的各个参数
    // cpu user nice system idle iowait irq softirq
    static Status sStatus = new Status();

    public static float getTotalCpuRate() {
        float totalCpuTime1 = getTotalCpuTime();
        // idletime here is the value the getTotalCpuTime call just before it stored, so each used
        // time pairs with its own sample; reading it in another order would mix the two samples.
        float totalUsedCpuTime1 = totalCpuTime1 - sStatus.idletime;
        try {
            Thread.sleep(360);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        float totalCpuTime2 = getTotalCpuTime();
        float totalUsedCpuTime2 = totalCpuTime2 - sStatus.idletime;

        float cpuRate = 100 * (totalUsedCpuTime2 - totalUsedCpuTime1)
                / (totalCpuTime2 - totalCpuTime1);

        return cpuRate;
    }


    public static long getTotalCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            // The first line is the aggregate line 'cpu  user nice system idle ...', with two
            // spaces after 'cpu'; splitting on a single space leaves an empty string at index 1,
            // so user time is at index 2.
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sStatus.usertime = Long.parseLong(cpuInfos[2]);
        sStatus.nicetime = Long.parseLong(cpuInfos[3]);
        sStatus.systemtime = Long.parseLong(cpuInfos[4]);
        sStatus.idletime = Long.parseLong(cpuInfos[5]);
        sStatus.iowaittime = Long.parseLong(cpuInfos[6]);
        sStatus.irqtime = Long.parseLong(cpuInfos[7]);
        sStatus.softirqtime = Long.parseLong(cpuInfos[8]);

        return sStatus.getTotalTime();
    }

    public static long getAppCpuTime() {
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // Fields 14 to 17 of /proc/<pid>/stat, indices 13 to 16 here, are utime, stime, cutime
            // and cstime in clock ticks; their sum is this process's CPU time plus that of
            // children it has waited for.
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        long appCpuTime = Long.parseLong(cpuInfos[13])
                + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]);
        return appCpuTime;
    }

}
