/*
 * Runs when the daily alarm fires: asks CheckShow whether today's quote was already handled and,
 * if not, posts it as a notification through ShowNotification.
 */
package com.talvador.pravoslavniecitaty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ShowNotification showMsg = new ShowNotification();
        CheckShow checkShow = new CheckShow();
        boolean check = checkShow.CheckShowNotification( context);
        if (check) {
            showMsg.Show(context,false);
        }
    }
}
