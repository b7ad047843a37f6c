/*
 * Looks up the reminder named by the alarm Intent's id. It returns quietly if that reminder is
 * missing, switched off or has no days. Otherwise it posts a notification only when today's
 * Calendar weekday is among the reminder's days. The notification opens MainActivity and
 * disappears when tapped. The reminder id serves as both the PendingIntent request code and the
 * notification id, so each reminder replaces its own earlier notification.
 */
package com.cyribex.yoplus.cyribex.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyribex.yoplus.cyribex.MainActivity;
import com.cyribex.yoplus.cyribex.R;

import java.util.Calendar;

/**
 * Receives the daily alarm that ReminderActivity sets for a reminder. The alarm fires every day,
 * so the reminder's state and days decide here whether the user is reminded today.
 */
public class ReminderReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, which getReminder looks up like any other id. A null result
        // stops at the check below.
        int id = intent.getIntExtra(ReminderActivity.REQUEST_CODE_ALARM, 0);
        ReminderItem reminderItem = ReminderUtil.newInstance(context).getReminder(id);
        if (reminderItem == null || reminderItem.getState() == 0 || reminderItem.getDays() == null) {
            return;
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Example: days {2, 4, 6} are Monday, Wednesday and Friday. On a Wednesday DAY_OF_WEEK is
        // 4, so the loop notifies once and returns. The return keeps a repeated day from notifying
        // twice.
        for (int day : reminderItem.getDays()) {
            if (day == today) {
                showNotification(context, id);
                return;
            }
        }
    }

    private void showNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 (O). Creating a channel whose id already exists
        // only refreshes its name, so doing it on each alarm keeps one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.td_set_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Using the reminder id as the request code keeps each reminder's PendingIntent distinct;
        // no flags are passed.
        PendingIntent openApp = PendingIntent.getActivity(context, id, new Intent(context, MainActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openApp)
                .setAutoCancel(true);
        // With the same id as the PendingIntent, a later alarm for this reminder replaces its
        // notification instead of adding another.
        manager.notify(id, builder.build());
    }
}
