/*
 * Schedules local notifications with AlarmManager from a message list and a time list kept in
 * shared preferences, and builds each notification when its alarm fires. setTodayPush cancels the
 * alarms with the first 30 codes, sets one exact alarm per stored time, and then sets a daily
 * reset alarm for 6:00. Every alarm is a broadcast to PushReceiver. The receiver calls
 * doNotification for a message alarm and setTodayPush again for the reset alarm, so the schedule
 * is rebuilt each day from the same stored lists.
 */
package com.rendario.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.rendario.sdkbase.R;
import com.rendario.sdkbase.SDKData;
import com.rendario.sdkbase.log.ULog;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PushNotification {
    /**
     * This is the action on message alarms, and PushReceiver shows a notification only for it.
     */
    public static final String PUSH_SERVICE_ACTION = "com.rendario.basketball.pushservice";
    /**
     * This is the action on the daily reset alarm. PushReceiver treats any action other than
     * PUSH_SERVICE_ACTION as a reset.
     */
    public static final String PUSH_SERVICE_ACTION_RESET = "com.rendario.basketball.pushservice_reset";
    /**
     * These preference keys are written by AddNotificationFunction and read by setTodayPush.
     */
    public static final String PUSH_DATA_LIST = "com.ane.notification.pushDataList";
    public static final String TIME_DATA = "com.ane.notification.timeData";
    /**
     * Entry i uses request code ALARM_ID_START + i. deleteAlarm cancels only ALARM_ID_START to
     * ALARM_ID_START + 29.
     */
    public static final int ALARM_ID_START = 99999999;
    /**
     * This request code lies well above every message code, so the reset alarm and the message
     * alarms never replace each other.
     */
    public static final int ALARM_REPEAT_CODE = 999999998;
    public static final String EXTRA_PUSH_CODE = "push_code";
    public static final String EXTRA_PUSH_CONTENT = "push_content";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    public static void setTodayPush(Context context,String action)
    {
        // Cancelling first means a shorter new list leaves no stale alarms among the first 30
        // codes.
        deleteAlarm(context,action);

        Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
        Calendar setCalendar = Calendar.getInstance(TimeZone.getDefault());

        int nowYear = setCalendar.get(Calendar.YEAR);
        int nowMonth = setCalendar.get(Calendar.MONTH);
        int nowDay = setCalendar.get(Calendar.DATE);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String pushDataListStr = sharedPreferences.getString(PUSH_DATA_LIST, "");
        String timeDataStr = sharedPreferences.getString(TIME_DATA, "");
        // If either list is empty, no message alarm and no reset alarm is set, because resetPush
        // is reached only after the loop. The old alarms stay cancelled.
        if(pushDataListStr.equals("")||timeDataStr.equals(""))return;
        // Both lists are split on the literal {|} and paired by index; for example, "100{|}200"
        // gives ["100","200"]. Trailing empty entries are dropped by split.
        String[] pushDataList = pushDataListStr.split("\\{\\|\\}");
        String[] timeDataList = timeDataStr.split("\\{\\|\\}");
        try {
            Calendar setCurrentTime = Calendar.getInstance(TimeZone.getDefault());
            for (int i = 0; i < timeDataList.length; i++) {
                // An empty time entry is skipped but still uses up its index, so message i stays
                // paired with time i and with code ALARM_ID_START + i.
                if(!timeDataList[i].equals(""))
                {
                    // A non-numeric time throws NumberFormatException, and a time list longer than
                    // the message list throws on pushDataList[i]. Either one ends the loop in the
                    // catch, leaving earlier alarms set and skipping resetPush.
                    setCurrentTime.setTimeInMillis(Long.parseLong(timeDataList[i]));//时间戳

                    // Past times are skipped, since AlarmManager would fire them at once and the
                    // daily rebuild would post old notifications again. Entries from index 30
                    // onward get codes that the next deleteAlarm does not cancel.
                    if (setCurrentTime.after(currentTime)) {
                        setAlarmTime(context,action, setCurrentTime.getTimeInMillis(), pushDataList[i], i + PushNotification.ALARM_ID_START);//安排所有提示
                    }
                }
            }
            resetPush(context);
        }
        catch (Exception e)
        {
            ULog.e("PushNotification  "+e.toString());
        }
    }

    /**
     * Arms a repeating wake-up alarm that sends PUSH_SERVICE_ACTION_RESET to PushReceiver daily
     * from tomorrow at 6:00 local time.
     */
    public static void resetPush(Context context)
    {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent push = new Intent(PushNotification.PUSH_SERVICE_ACTION_RESET);
        push.setComponent(new ComponentName(context.getPackageName(), "com.rendario.notification.PushReceiver"));

        // FLAG_CANCEL_CURRENT with the fixed code replaces any earlier reset intent, so calling
        // this on each rebuild keeps a single reset alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, PushNotification.ALARM_REPEAT_CODE, push, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());

        // Calendar rolls over month and year ends, so the 31st of a 31-day month becomes the 1st
        // of the next month. Seconds and milliseconds are not cleared, so they keep their current
        // values.
        currentTime.set(Calendar.DATE,currentTime.get(Calendar.DATE)+1);
        currentTime.set(Calendar.HOUR_OF_DAY, 6);  //凌晨6点启动重置
        currentTime.set(Calendar.MINUTE, 0);

        am.cancel(pi);
        // Repeating alarms are inexact from API 19 on, so the reset may run somewhat after 6:00.
        am.setRepeating(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY,  //每天重复启动接收本地推送
                pi);
    }

    /**
     * code is both the request code and an extra, so a second call with the same code replaces the
     * first alarm.
     */
    public static void setAlarmTime(Context context,String action, long timeInMillis, String contentText, int code)
    {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent push = new Intent(action);
        push.setComponent(new ComponentName(context.getPackageName(), "com.rendario.notification.PushReceiver"));
        push.putExtra(PushNotification.EXTRA_PUSH_CONTENT, contentText);
        push.putExtra(PushNotification.EXTRA_PUSH_CODE, code);
        push.putExtra(PushNotification.EXTRA_PACKAGE_NAME, context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, code, push, PendingIntent.FLAG_CANCEL_CURRENT  | PendingIntent.FLAG_IMMUTABLE);

        ULog.i("推送时间-》"+SDKData.mdateFormat.format(new Date(timeInMillis)));
        // API 23 and above fires even in Doze. API 21 and 22 use an alarm clock, which is also
        // exact and uses pi as its show intent. API 19 and 20 use setExact, and older versions use
        // set, which is exact there.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pi);
        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(timeInMillis, pi), pi);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            am.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pi);
        }
        else
        {
            am.set(AlarmManager.RTC_WAKEUP, timeInMillis, pi);
        }
    }

    /**
     * Cancels by rebuilding matching PendingIntents with the same action, component and codes.
     * Extras play no part in intent matching, so they are not needed here.
     */
    public static void deleteAlarm(Context context,String action)
    {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent push = new Intent(action);
        push.setComponent(new ComponentName(context.getPackageName(), "com.rendario.notification.PushReceiver"));
        for (int i = 0; i < 30; i++) {
            PendingIntent pi = PendingIntent.getBroadcast(context, PushNotification.ALARM_ID_START + i, push, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.cancel(pi);
        }
    }

    /**
     * Posts a notification with the notify layout, showing the text, the app icon and the current
     * time, and a tap opens the app's launch activity with isNotification set. id serves as both
     * the notification ID and the PendingIntent request code.
     */
    public static void doNotification(Context context, int id, String contentText)
    {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify);
        contentView.setTextViewText(R.id.descText, contentText);
        contentView.setImageViewResource(R.id.imageIcon, context.getApplicationInfo().icon);

        // kk gives the hour as 1 to 24, so half past midnight shows as 24:30.
        CharSequence dateStr = DateFormat.format("kk:mm", new Date(System.currentTimeMillis()));
        contentView.setTextViewText(R.id.timeTxt, dateStr);

        String tickerText = contentText;
        // The ticker keeps only the first 20 characters; for example, a 25-character text loses
        // its last 5.
        if (tickerText.length() >= 20) tickerText = tickerText.substring(0, 20);
        Intent launchIntent;
        launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP brings an existing launch activity to the front, with the activities above it
        // removed, instead of stacking a new one.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra("isNotification",true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT |  PendingIntent.FLAG_IMMUTABLE);

        Notification notifyDetails = null;
        try
        {
            // On API 26 and above, a channel named after the app label, with the package name as
            // its ID, is created on every call. Creating it again only updates its name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = context.getPackageName();
                String name = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(context.getPackageManager())+"";
                NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                nm.createNotificationChannel(mChannel);
                Notification.Builder builder = new Notification.Builder(context, channelId);
                builder
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setTicker(tickerText)
                        .setContentIntent(pendingIntent)
                        .setContent(contentView)
                        .setContentText(contentText);
                notifyDetails = builder.build();
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // API 23 to 25 use NotificationCompat with the same settings.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setTicker(tickerText)
                        .setContentIntent(pendingIntent)
                        .setContent(contentView)
                        .setContentText(contentText);
                notifyDetails = builder.build();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                // API 16 to 22 use the framework builder. Below 16 no branch matches,
                // notifyDetails stays null and nothing is posted.
                Notification.Builder builder = new Notification.Builder(context);
                builder
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setTicker(tickerText)
                        .setContentIntent(pendingIntent)
                        .setContent(contentView)
                        .setContentText(contentText);
                notifyDetails = builder.build();
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            // Only the label lookup on API 26 and above can throw here, and the notification is
            // then dropped.
            Log.e("doNotification NoName", e.toString());
        }

        if(notifyDetails != null) {
            notifyDetails.defaults |= Notification.DEFAULT_SOUND;
            notifyDetails.defaults |= Notification.DEFAULT_VIBRATE;
            notifyDetails.defaults |= Notification.DEFAULT_LIGHTS;
            // FLAG_AUTO_CANCEL removes the notification once it is tapped.
            notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
            nm.notify(id, notifyDetails);
        }
    }
}
