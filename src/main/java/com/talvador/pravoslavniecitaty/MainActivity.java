/*
 * Launcher screen that, on each creation, schedules the daily 9:00 quote alarm and then shows a
 * dialog explaining the app. One dialog button just closes the activity; the other opens today's
 * quote at once through ShowNotification and then closes it.
 */
package com.talvador.pravoslavniecitaty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

public class MainActivity extends Activity {
    private static final String TAG = "StackOverflow";
    Calendar firingCal;
    /**
     * Application context, kept static so it outlives this activity; it is the context SetAlarm
     * receives.
     */
    private static Context mContext;

    @SuppressWarnings("deprecation")
    private void alert( String title, String mymessage )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(mymessage);
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton("Выйти",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "Exit main Activity");
                        MainActivity.this.finish();
                    }
                });
        builder.setNegativeButton("Показать Цитату",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "Show Citate");
                        ShowNotification showMsg = new ShowNotification();
                        // Passing true makes Show open the quote screen directly instead of
                        // posting a notification, though it still records today as shown.
                        showMsg.Show(getApplicationContext(),true);
                        MainActivity.this.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The alarm is rescheduled on every launch; SetAlarm's cancel-current flag makes this
        // replace the earlier alarm rather than add a second one.
        mContext = getApplicationContext();
        SetAlarm setAlarm = new SetAlarm();
        setAlarm.SetAlarm(mContext);
        Log.i(TAG, "Start APP");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getResources();
        // The message warns that on some vendors' phones, autostart and background work must be
        // allowed for the scheduled notifications to appear.
        alert("Православные цитаты","Это приложение один раз в день выводит краткую цитату из святых отцов в виде уведомления. Если у вас телефон от компании Xiaomi, Meizu, Huawei, Honor - то вам необходимо разрешить автозапуск и работу в фоновом режиме для этого приложения. Если вы этого не сможете сделать, то новые цитаты в виде уведомлений не будут отображаться автоматически");
    }

}
