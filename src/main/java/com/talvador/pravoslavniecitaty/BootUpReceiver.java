/*
 * Re-registers the daily quote alarm through SetAlarm whenever this receiver gets any broadcast;
 * the intent's action is not checked.
 */
package com.talvador.pravoslavniecitaty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SetAlarm setAlarm = new SetAlarm();
        setAlarm.SetAlarm(context);
    }
}
