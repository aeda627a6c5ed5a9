/*
 * Decides whether a quote is due today by comparing the day of month that ShowNotification saved
 * under saved_text in MyPref with the current day.
 */
package com.talvador.pravoslavniecitaty;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class CheckShow {
    final String SAVED_TEXT = "saved_text";
    boolean CheckShowNotification( Context context){
        Calendar calendar = Calendar.getInstance();
        String preferenceFile = "MyPref";
        SharedPreferences dPreference = context.getSharedPreferences(preferenceFile,
                Context.MODE_PRIVATE);
        String strSavedText = dPreference.getString(SAVED_TEXT, "");
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (strSavedText == ""){
            return true;
        }
        // Only the day of month is compared, so a value saved on the 5th of one month also matches
        // the 5th of the next.
        if (Integer.parseInt(strSavedText) != currentDay){
            return true;
        }
        else
        {
            return false;
        }
    }

}
