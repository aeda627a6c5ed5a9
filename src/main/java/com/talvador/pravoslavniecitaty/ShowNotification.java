/*
 * Picks today's quote from a string-array resource chosen by month and indexed by day of month. It
 * then either posts the quote as a notification or, when asked for immediate display, opens
 * NotifyMessage with it in the bigText extra. Both paths end by saving today's day of month under
 * saved_text in MyPref, which CheckShow reads to avoid repeating the notification that day.
 */
package com.talvador.pravoslavniecitaty;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import java.util.Calendar;

public class ShowNotification {
    /**
     * Returns Calendar.MONTH, which is zero-based: January is 0, December is 11.
     */
    public int GetMonth() {
        int currentMonthNumber;
        Calendar calendar = Calendar.getInstance();
        currentMonthNumber = calendar.get(Calendar.MONTH);
        return currentMonthNumber;

    }
    public int GetDay() {
        int currentDay;
        Calendar calendar = Calendar.getInstance();
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        return currentDay;

    }
    public void Show( Context context , boolean is_immediate_show) {

        Resources res = context.getResources();
        String[] quotes = res.getStringArray(R.array.my_string_array);
        int currentMonthNumber = GetMonth();
        Log.d("StackOverflow", "Month " + currentMonthNumber);
        // Months with no case keep the default my_string_array loaded above; the switch swaps the
        // array only for the listed month numbers.
        switch (currentMonthNumber) {
            case 0:
                quotes = res.getStringArray(R.array.january);
                break;
            case 1:
                quotes = res.getStringArray(R.array.february);
                break;
            case 2:
                quotes = res.getStringArray(R.array.march);
                break;
            case 3:
                quotes = res.getStringArray(R.array.april);
                break;
            case 5:
                quotes = res.getStringArray(R.array.june);
                break;
            case 6:
                quotes = res.getStringArray(R.array.march);
                break;
            case 7:
                quotes = res.getStringArray(R.array.december);
                break;
            case 8:
                quotes = res.getStringArray(R.array.january);
                break;
            case 9:
                quotes = res.getStringArray(R.array.february);
                break;
            case 10:
                quotes = res.getStringArray(R.array.my_string_array);
                break;
            case 11:
                quotes = res.getStringArray(R.array.december);
                break;
        }
        // Day of month is 1-based, so it is shifted to a 0-based array index: the 15th reads
        // quotes[14].
        int currentDay = GetDay() - 1;
        Log.d("StackOverflow", quotes[currentDay]);
        String bigText = quotes[currentDay];
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        String channelId = "Cat channel";
        // Channels exist only from API 26; this one is created silent, without vibration or
        // lights.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, "My channel",importance);
            mChannel.enableVibration(false);
            mChannel.enableLights( false );
            mChannel.setSound(null , null);
            notifManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_0005)
                .setContentTitle("Цитата дня")
                .setContentText(bigText)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(bigText))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);
        Intent myIntent = new Intent(context,NotifyMessage.class);
        myIntent.putExtra("bigText", bigText);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                             Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (is_immediate_show) {
            // setFlags replaces the earlier CLEAR_TOP and SINGLE_TOP flags. NEW_TASK is required
            // to start an activity from a context that is not an activity, and the main screen
            // passes the application context.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
        // The millisecond clock cast to int serves as a request code that normally changes per
        // call, giving each call its own PendingIntent with the current text.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pendingIntent);
        // The fixed id 101 means a new quote replaces any earlier one still shown rather than
        // stacking.
        if ( !is_immediate_show) notificationManager.notify(101, notification.build());
        String preferenceFile = "MyPref";
        SharedPreferences dPreference = context.getSharedPreferences(preferenceFile,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = dPreference.edit();

        // Stored as a string holding just the day number, e.g. "15", which CheckShow parses back
        // with Integer.parseInt.
        editor.putString("saved_text", String.valueOf(GetDay()));
        editor.commit();
    }
}
