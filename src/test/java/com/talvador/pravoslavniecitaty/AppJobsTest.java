/*
 * Robolectric tests that drive the daily-quote flow only through its entry points: the manifest's
 * launcher activity, boot and alarm broadcasts, dialog button clicks and the NotifyMessage screen.
 * After each broadcast or click, the main looper is idled so that receivers and handlers run
 * before the asserts. Notification 101 is then read from the shadow NotificationManager. Expected
 * quotes are worked out separately from the month string arrays, indexed by day of month minus
 * one. Once today's quote has been posted or shown, a later alarm on the same day must post
 * nothing.
 */
package com.talvador.pravoslavniecitaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /** The array that ShowNotification reads in each month, January first. */
    private static final int[] MONTH_ARRAYS = {R.array.january, R.array.february, R.array.march,
            R.array.april, R.array.my_string_array, R.array.june, R.array.march, R.array.december,
            R.array.january, R.array.february, R.array.my_string_array, R.array.december};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same manager the app posts to, so its shadow exposes notification 101.
     */
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void launchRegistersDailyAlarmAndShowsDialog() throws Exception {
        launch();
        assertDailyAlarm();
        // The launcher activity shows this dialog while setup() runs, so it is already on screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Православные цитаты", shadowOf(dialog).getTitle());
        assertEquals("Выйти", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Показать Цитату", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }

    @Test
    public void exitFinishesAndOpensNothing() throws Exception {
        Activity main = launch();
        // The positive button must finish the main activity and start nothing else.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootCompletedRegistersAlarmAgain() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot receiver only runs once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertDailyAlarm();
    }

    @Test
    public void alarmPostsTodaysQuoteOncePerDay() {
        Notification posted = fireAlarm();
        assertEquals("Цитата дня", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(todaysQuote(), text(posted, Notification.EXTRA_TEXT));
        assertEquals(todaysQuote(), text(posted, Notification.EXTRA_BIG_TEXT));
        // Clearing the notification first means a null from the second alarm proves nothing new
        // was posted, rather than finding the old one.
        notifications.cancelAll();
        assertNull(fireAlarm());
    }

    @Test
    public void alarmPostsAgainWhenStoredDayIsNotToday() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        SharedPreferences preferences = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // today % 28 + 1 never equals today: on the 5th it stores "6", on the 28th "1", on the
        // 31st "4", so the stored day is always stale.
        preferences.edit().putString("saved_text", String.valueOf(today % 28 + 1)).commit();
        assertNotNull(fireAlarm());
    }

    @Test
    public void everyMonthsArrayReachesItsLastDay() {
        for (int month = 0; month < 12; month++) {
            final int shownMonth = month;
            // 2024 is a leap year, so February's last day is the 29th.
            final int lastDay = new GregorianCalendar(2024, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            // Pinning GetMonth and GetDay lets each month be checked on its last day without
            // changing the clock.
            new ShowNotification() {
                @Override
                public int GetMonth() { return shownMonth; }
                @Override
                public int GetDay() { return lastDay; }
            }.Show(app, false);
            // The last day maps to the last index used, e.g. February 2024 has 29 days, so entry
            // 28.
            String expected = app.getResources().getStringArray(MONTH_ARRAYS[month])[lastDay - 1];
            // Each pass replaces notification 101, so this reads the one just posted.
            assertEquals(expected, text(shadowOf(notifications).getNotification(101), Notification.EXTRA_TEXT));
        }
    }

    @Test
    public void showQuoteNowOpensTodaysQuoteWithoutNotification() throws Exception {
        Activity main = launch();
        // The negative button opens the quote screen directly instead of posting a notification.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertEquals(todaysQuote(), shownQuote(shadowOf(app).getNextStartedActivity()));
        assertNull(shadowOf(notifications).getNotification(101));
        // Showing the quote counts as today's quote, so the alarm that follows stays silent.
        assertNull(fireAlarm());
    }

    @Test
    public void tappingNotificationOpensItsQuote() throws Exception {
        Notification posted = fireAlarm();
        // Sending the content intent starts its target as a tap would; idling lets the start be
        // recorded.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(posted, Notification.EXTRA_TEXT), shownQuote(shadowOf(app).getNextStartedActivity()));
    }

    /** Starts the activity that the manifest's launcher entry names, as the launcher does. */
    private Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the class by name avoids hard-coding which activity the manifest marks as the
        // launcher.
        Class<? extends Activity> main =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, which is when the dialog appears.
        return Robolectric.buildActivity(main, launcher).setup().get();
    }

    private void assertDailyAlarm() {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.triggerAtTime);
        // The first trigger must fall on the current day at 9:00 exactly, not on the next day.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, first.get(Calendar.MINUTE));
        // The alarm's pending intent must target AlarmReceiver, the same receiver that fireAlarm
        // calls.
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), sent.getComponent().getClassName());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs whatever work the click handler queued, such as finishing or starting
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends what the daily alarm sends; returns notification 101, or null when none is posted. */
    private Notification fireAlarm() {
        // This explicit intent matches what the scheduled alarm delivers to AlarmReceiver.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getNotification(101);
    }

    private String todaysQuote() {
        Calendar today = Calendar.getInstance();
        String[] quotes = app.getResources().getStringArray(MONTH_ARRAYS[today.get(Calendar.MONTH)]);
        // Days start at 1 and arrays at 0, so 15 March reads march[14].
        return quotes[today.get(Calendar.DAY_OF_MONTH) - 1];
    }

    private static String text(Notification notification, String key) {
        // Notification text extras are CharSequence values, so they are read as such and then
        // turned into String.
        return notification.extras.getCharSequence(key).toString();
    }

    private String shownQuote(Intent started) {
        assertEquals(NotifyMessage.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a fresh NotifyMessage, so the returned text is
        // whatever its "bigText" extra carried.
        Activity screen = Robolectric.buildActivity(NotifyMessage.class, started).setup().get();
        return ((TextView) screen.findViewById(R.id.bigText)).getText().toString();
    }
}
