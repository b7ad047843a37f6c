/*
 * Checks the reminder screen, its database rows, the repeating alarms it schedules with
 * AlarmManager, and the receiver that turns a fired alarm into a notification. Screens are driven
 * through their time picker and day dialogs, and each confirm is followed by running pending
 * main-looper work. Stored days use Calendar's DAY_OF_WEEK numbering, so Sunday is 1 and Saturday
 * is 7.
 */
package com.cyribex.yoplus.cyribex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.yoplus.cyribex.reminder.ReminderActivity;
import com.cyribex.yoplus.cyribex.reminder.ReminderAdapter;
import com.cyribex.yoplus.cyribex.reminder.ReminderItem;
import com.cyribex.yoplus.cyribex.reminder.ReminderReceiver;
import com.cyribex.yoplus.cyribex.reminder.ReminderUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTest {

    /**
     * Sunday comes first, so box index i stands for stored day i + 1: Monday is 2 and Friday is 6.
     */
    private static final int[] DAY_BOXES = {R.id.sunCheckbox, R.id.monCheckbox, R.id.tueCheckbox,
            R.id.wedCheckbox, R.id.thuCheckbox, R.id.friCheckbox, R.id.satCheckbox};

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Sets the most recent TimePickerDialog, confirms it, then runs the work that confirming
     * posted.
     */
    private static void setTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void ok(Dialog days) {
        ((AlertDialog) days).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.list_reminder);
    }

    /**
     * Builds a new view for row 0 from the adapter and clicks one of its children, which tests the
     * adapter's own listeners.
     */
    private static void clickInRow(Activity screen, int viewId) {
        list(screen).getAdapter().getView(0, null, list(screen)).findViewById(viewId).performClick();
    }

    @Test
    public void addedReminderIsListedWithItsDailyAlarm() throws Exception {
        Activity screen = start(new Intent(context, ReminderActivity.class));
        // The add button opens the time picker, then the day dialog with every day ticked.
        screen.findViewById(R.id.fab_add).performClick();
        setTime(7, 5);
        Dialog days = ShadowDialog.getLatestDialog();
        for (int box : DAY_BOXES) {
            assertTrue(((CheckBox) days.findViewById(box)).isChecked());
            ((CheckBox) days.findViewById(box)).setChecked(box == R.id.monCheckbox || box == R.id.wedCheckbox);
        }
        ok(days);

        // Compares only the first 22 characters: the first row's time, its repeat days and the row
        // separator.
        assertEquals("07h05 Repeat Mon, Wed|", rows(list(screen)).substring(0, 22));
        // Each reminder gets one alarm that repeats daily, and its PendingIntent request code is
        // the reminder id.
        assertEquals(1, alarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(ReminderUtil.newInstance(context).getListReminder().get(0).getId(),
                shadowOf(alarm.operation).getRequestCode());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, trigger.get(Calendar.MINUTE));
    }

    /**
     * The first ring must be strictly after now and no more than one day ahead.
     */
    private void assertFirstRingWithinADay() {
        long now = System.currentTimeMillis(), trigger = alarms().get(0).getTriggerAtMs();
        assertTrue(trigger > now && trigger <= now + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void anEarlierTimeOfDayFirstRingsTomorrow() throws Exception {
        // One minute ago has already passed today, so the first ring must fall tomorrow. This is
        // checked for a new reminder and again for a time change on the existing row.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -1);
        Activity screen = start(new Intent(context, ReminderActivity.class));
        screen.findViewById(R.id.fab_add).performClick();
        setTime(earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE));
        ok(ShadowDialog.getLatestDialog());
        assertFirstRingWithinADay();

        clickInRow(screen, R.id.txt_time_reminder);
        setTime(earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE));
        assertFirstRingWithinADay();
    }

    @Test
    public void rowsShowAndReportOnlyTheirOwnReminder() throws Exception {
        ReminderUtil db = ReminderUtil.newInstance(context);
        int on = db.insertReminder(7, 5, new int[]{2}, 1);
        int off = db.insertReminder(8, 0, new int[]{3}, 0);
        Activity screen = start(new Intent(context, ReminderActivity.class));
        // Binds row 0, then reuses that view for row 1; the reuse must not write the switch state
        // of one reminder onto the other.
        View row = list(screen).getAdapter().getView(0, null, list(screen));
        list(screen).getAdapter().getView(1, row, list(screen));
        assertEquals(1, db.getReminder(on).getState());
        assertEquals(0, db.getReminder(off).getState());

        // The days array as the dialog's OK button fills it when no day is checked.
        ReminderItem padded = new ReminderItem();
        padded.setDays(new int[7]);
        ArrayList<ReminderItem> items = new ArrayList<>();
        items.add(padded);
        row = new ReminderAdapter(screen, items, R.layout.item_reminder_layout, (ReminderActivity) screen)
                .getView(0, null, list(screen));
        // An all-zero days array gives empty repeat text.
        assertEquals("", ((TextView) row.findViewById(R.id.txt_repeat_detail_reminder)).getText().toString());
    }

    @Test
    public void rowsChangeAndDeleteTheirReminder() throws Exception {
        ReminderUtil db = ReminderUtil.newInstance(context);
        int id = db.insertReminder(7, 5, new int[]{2, 4}, 1);
        Activity screen = start(new Intent(context, ReminderActivity.class));

        // The switch turns the stored reminder from on (1) to off (0).
        clickInRow(screen, R.id.switch_reminder);
        assertEquals(0, db.getReminder(id).getState());

        // A time change updates the row and reschedules, leaving a single alarm still keyed by the
        // reminder id.
        clickInRow(screen, R.id.txt_time_reminder);
        setTime(8, 30);
        assertEquals(8, db.getReminder(id).getHour());
        assertEquals(30, db.getReminder(id).getMinute());
        assertEquals(1, alarms().size());
        assertEquals(id, shadowOf(alarms().get(0).operation).getRequestCode());
        assertTrue(rows(list(screen)).startsWith("08h30"));

        clickInRow(screen, R.id.txt_repeat_reminder);
        Dialog days = ShadowDialog.getLatestDialog();
        for (int i = 0; i < DAY_BOXES.length; i++) {
            // The dialog opens with the stored days ticked: {2, 4} is Monday and Wednesday, at
            // indexes 1 and 3.
            assertEquals(i == 1 || i == 3, ((CheckBox) days.findViewById(DAY_BOXES[i])).isChecked());
        }
        ((CheckBox) days.findViewById(R.id.friCheckbox)).setChecked(true);
        ok(days);
        // Adding Friday stores 6, and the reminder is changed in place, not added a second time.
        assertArrayEquals(new int[]{2, 4, 6}, db.getweekdays(id));
        assertEquals(1, db.getListReminder().size());

        clickInRow(screen, R.id.btn_delete_reminder);
        // The count leaves out footer views, so 0 means no reminder rows remain.
        assertEquals(0, list(screen).getAdapter().getCount() - list(screen).getFooterViewsCount());
        assertEquals(0, db.getListReminder().size());
        // Deleting a row also cancels its alarm.
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void alarmNotifiesOnlyOnItsDaysWhenOn() {
        ReminderUtil db = ReminderUtil.newInstance(context);
        // today % 7 + 1 is tomorrow's DAY_OF_WEEK, wrapping Saturday (7) to Sunday (1).
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int on = db.insertReminder(7, 5, new int[]{today}, 1);
        int off = db.insertReminder(7, 5, new int[]{today}, 0);
        int otherDay = db.insertReminder(7, 5, new int[]{today % 7 + 1}, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Neither a reminder that is off nor one whose days leave out today posts anything.
        for (int id : new int[]{off, otherDay}) {
            new ReminderReceiver().onReceive(context, new Intent().putExtra(ReminderActivity.REQUEST_CODE_ALARM, id));
        }
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // A reminder that is on and due today posts one notification with the reminder text and an
        // intent to open on tap.
        new ReminderReceiver().onReceive(context, new Intent().putExtra(ReminderActivity.REQUEST_CODE_ALARM, on));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(context.getString(R.string.reminder_text),
                shadowOf(manager.getActiveNotifications()[0].getNotification()).getContentText());
        assertFalse(shadowOf(manager).getAllNotifications().get(0).contentIntent == null);
    }
}
