/*
 * Handles each alarm broadcast set by PushNotification. A message alarm shows a notification, and
 * any other action, such as the daily reset, rebuilds the schedule.
 */
package com.rendario.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (PushNotification.PUSH_SERVICE_ACTION.equals(intent.getAction()))
        {
            String pkgName = intent.getStringExtra(PushNotification.EXTRA_PACKAGE_NAME);
            // Message alarms whose package extra is missing or names another package are dropped.
            if (pkgName != null && pkgName.equals(context.getPackageName()))
            {
                // A random id from 0 to 9,999,999 usually keeps each notification separate, though
                // two equal ids make the later one replace the earlier.
                PushNotification.doNotification(context, (int) (Math.random()*10000000), intent.getStringExtra(PushNotification.EXTRA_PUSH_CONTENT));
            }
        }else {
            PushNotification.setTodayPush(context,PushNotification.PUSH_SERVICE_ACTION);//设置明天的推送
        }
    }
}
