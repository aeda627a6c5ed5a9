/*
 * Schedules a wake-up broadcast to AlarmReceiver roughly once a day, starting at 9:00 local time
 * today.
 */
package com.talvador.pravoslavniecitaty;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class SetAlarm {
    void SetAlarm(Context context){
        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.setTimeInMillis(System.currentTimeMillis());
        // Seconds and milliseconds keep their current values; if 9:00 has already passed today,
        // the start time lies in the past and the first broadcast comes soon after.
        alarmStartTime.set(Calendar.HOUR_OF_DAY, 9);
        alarmStartTime.set(Calendar.MINUTE, 0);
        Intent i = new Intent(context, AlarmReceiver.class);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
