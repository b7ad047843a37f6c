/*
 * Lists stored reminders and schedules a daily wake-up alarm for each through AlarmManager, with
 * the reminder rows kept by ReminderUtil. Adding starts at the floating button: a time picker
 * stores the chosen hour and minute in fields, then a weekday dialog, on OK, inserts a reminder
 * and schedules its alarm. The same weekday dialog, opened from a row's repeat label, instead
 * rewrites that reminder's days. The adapter reports delete, on/off, time and repeat changes back
 * through ItemInteractiveListener, and each PendingIntent uses the reminder id as its request code
 * so later calls can find the same alarm. A banner ad is loaded only for non-premium users.
 */
package com.cyribex.yoplus.cyribex.reminder;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cyribex.yoplus.cyribex.R;
import com.cyribex.yoplus.cyribex.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class ReminderActivity extends AppCompatActivity
    implements View.OnClickListener, TimePickerDialog.OnTimeSetListener,
    DatePickerDialog.OnDateSetListener, DialogInterface.OnClickListener,
    ReminderAdapter.ItemInteractiveListener {
    /**
     * Intent extra key under which the reminder id travels to ReminderReceiver.
     */
    public static final String REQUEST_CODE_ALARM = "requestcode";
    final Context mContext = this;
    /**
     * Set only by onAdLoaded; showBannerAd makes the banner visible only once this is true.
     */
    private boolean isShowBanner = false;
    private AlarmManager alarmManager;
    private TimePicker mTimePicker;
    private Button btnSave;
    private FloatingActionButton btnAdd;
    private TimePickerDialog pickerDialog;
    private DatePickerDialog datePickerDialog;
    private ReminderUtil mReminderUtil;
    private TextView txtRepeat;
    private AlertDialog.Builder selectBuilder;
    private Dialog selectDayDialogs;
    private ArrayList<ReminderItem> mListReminderItems;
    ListView mListViewReminder;
    ReminderAdapter reminderAdapter;
    /**
     * Reminder whose repeat days are being edited; the weekday dialog's OK reads it only while
     * isUpdateRepeat is true.
     */
    private int currentReminderId;
    private AdRequest mAdRequest;
    private AdView mBannerAd;
    /**
     * The seven weekday boxes in Monday-to-Sunday order, used to check or clear them all at once;
     * the OK handler reads the named fields instead, in Sunday-first order.
     */
    ArrayList<AppCompatCheckBox> listCheckbox;
    AppCompatCheckBox monCheckBox, tueCheckBox, wedCheckBox, thuCheckBox, friCheckBox, satCheckBox, sunCheckBox;
    /**
     * Time chosen in the add flow's picker, held here until the weekday dialog's OK passes it to
     * setAlarm.
     */
    int currenthour, currentminute;
    /**
     * True while the weekday dialog edits an existing reminder (set in updateRepeat) and false
     * while adding; the dialog's dismiss listener resets it.
     */
    private boolean isUpdateRepeat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle(getResources().getString(R.string.td_set_reminder));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // For premium users the ad block is skipped and mBannerAd stays null; showBannerAd checks
        // for null before using it.
        if (!Utils.getUserPremium(mContext)) {
            mBannerAd = findViewById(R.id.banner_AdView);
            mBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    isShowBanner = true;
                    showBannerAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
            requestNewBannerAd();

        }
        mReminderUtil = ReminderUtil.newInstance(this);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mTimePicker = findViewById(R.id.time_picker);
        txtRepeat = findViewById(R.id.txt_repeat);
        btnSave = findViewById(R.id.btn_save_reminder);
        btnAdd = findViewById(R.id.fab_add);
        btnAdd.setOnClickListener(this);
        // The dialogs and checkbox list are built before the adapter exists, since row callbacks
        // such as updateRepeat and onTimeSet use them.
        initDialogPicker();
        mListReminderItems = mReminderUtil.getListReminder();
        reminderAdapter = new ReminderAdapter(this, mListReminderItems, R.layout.item_reminder_layout, this);
        mListViewReminder = findViewById(R.id.list_reminder);
        mListViewReminder.setAdapter(reminderAdapter);
        // An empty footer view with the reminder_layout_bottom_space height adds blank space after
        // the last row, so that row can scroll up past the bottom of the list.
        View footerView = new View(this);
        footerView.setLayoutParams(new ListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.reminder_layout_bottom_space)));
        mListViewReminder.addFooterView(footerView);
    }

    public void showBannerAd() {
        if (mBannerAd != null && isShowBanner) {
            mBannerAd.setVisibility(View.VISIBLE);
        }
    }

    public void requestNewBannerAd() {
        mAdRequest = new AdRequest.Builder().build();
        mBannerAd.loadAd(mAdRequest);
    }

    /**
     * Builds the time, date and weekday dialogs once; the weekday dialog's single inflated view
     * and checkboxes are reused for both adding a reminder and editing its repeat days.
     */
    public void initDialogPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        pickerDialog = new TimePickerDialog(this, this,
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
            false);
        datePickerDialog = new DatePickerDialog(this, this,
            0, 0, 0);
        selectBuilder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.selsect_days_dialog, null);
        selectBuilder.setView(v);
        listCheckbox = new ArrayList<>();
        monCheckBox = v.findViewById(R.id.monCheckbox);
        listCheckbox.add(monCheckBox);
        tueCheckBox = v.findViewById(R.id.tueCheckbox);
        listCheckbox.add(tueCheckBox);
        wedCheckBox = v.findViewById(R.id.wedCheckbox);
        listCheckbox.add(wedCheckBox);
        thuCheckBox = v.findViewById(R.id.thuCheckbox);
        listCheckbox.add(thuCheckBox);
        friCheckBox = v.findViewById(R.id.friCheckbox);
        listCheckbox.add(friCheckBox);
        satCheckBox = v.findViewById(R.id.satCheckbox);
        listCheckbox.add(satCheckBox);
        sunCheckBox = v.findViewById(R.id.sunCheckbox);
        listCheckbox.add(sunCheckBox);
        selectBuilder.setPositiveButton(R.string.okey, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checked days are packed from index 0 as Calendar constants, Sunday first, and
                // the slots left over stay 0; for example, Monday and Friday checked gives {2, 6,
                // 0, 0, 0, 0, 0}. The array always has length 7.
                int days[] = new int[7];
                int i = 0;
                if (sunCheckBox.isChecked()) days[i++] = Calendar.SUNDAY;
                if (monCheckBox.isChecked()) days[i++] = Calendar.MONDAY;
                if (tueCheckBox.isChecked()) days[i++] = Calendar.TUESDAY;
                if (wedCheckBox.isChecked()) days[i++] = Calendar.WEDNESDAY;
                if (thuCheckBox.isChecked()) days[i++] = Calendar.THURSDAY;
                if (friCheckBox.isChecked()) days[i++] = Calendar.FRIDAY;
                if (satCheckBox.isChecked()) days[i++] = Calendar.SATURDAY;
                if (isUpdateRepeat) {
                    mReminderUtil.updateRepeatReminder(currentReminderId, days);
                    updateListReminder();
                } else {
                    setAlarm(days, currenthour, currentminute);
                }
            }
        });
        selectBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Not cancelable, so it closes only through its buttons; both dismiss it, and the dismiss
        // listener then runs after the button handler, so OK still sees the current
        // isUpdateRepeat.
        selectBuilder.setCancelable(false);
        selectDayDialogs = selectBuilder.create();
        selectDayDialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isUpdateRepeat=false;
            }
        });

    }


    /**
     * The first trigger is today at hour:minute, keeping the current seconds, or tomorrow when
     * that time has already passed. The days array is only stored here; the alarm repeats every
     * day. New reminders are stored with state 1.
     */
    private void setAlarm(int[] days, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Example: at 14:30, choosing 09:15 gives today 09:15, which is earlier than now, so the
        // first trigger becomes tomorrow at 09:15.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The returned id becomes both the Intent extra and the PendingIntent request code, so
        // updateAlarm and deleteAlarm called with the same id reach this alarm.
        int reminderId = mReminderUtil.insertReminder(hour, minute, days, 1);
        Intent alarmIntent = new Intent(ReminderActivity.this, ReminderReceiver.class);
        alarmIntent.putExtra(REQUEST_CODE_ALARM, reminderId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ReminderActivity.this, reminderId, alarmIntent, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        updateListReminder();
    }

    /**
     * Reschedules an existing reminder with the same first-trigger rule as setAlarm. With the same
     * id and flags 0, getBroadcast returns the matching PendingIntent, and setRepeating on it
     * replaces the earlier schedule. The stored row is not changed here; updateTime writes it
     * first.
     */
    private void updateAlarm(int id, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent alarmIntent = new Intent(ReminderActivity.this, ReminderReceiver.class);
        alarmIntent.putExtra(REQUEST_CODE_ALARM, id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ReminderActivity.this, id, alarmIntent, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Toast.makeText(this, "reminder is updated successful", Toast.LENGTH_SHORT).show();
    }

    public void deleteAlarm(int id) {
        Intent alarmIntent = new Intent(ReminderActivity.this, ReminderReceiver.class);
        // This Intent has no extra, but PendingIntent matching ignores extras, so the same
        // receiver class and request code match the PendingIntent from setAlarm and cancel stops
        // that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ReminderActivity.this, id, alarmIntent, 0);
        alarmManager.cancel(pendingIntent);
        updateListReminder();
    }


    /**
     * Reloads every reminder from storage and hands the new list to the adapter, which redraws its
     * rows.
     */
    public void updateListReminder() {
        mListReminderItems = mReminderUtil.getListReminder();
        reminderAdapter.updateListItems(mListReminderItems);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // A new picker set to the current time is built on each tap, so its start time is
                // always the current time rather than the time when the screen was created.
                pickerDialog = new TimePickerDialog(this, this,
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                    false);
                pickerDialog.show();
                break;
            case R.id.btn_save_reminder:
                int mHour = mTimePicker.getCurrentHour();
                int mMinute = mTimePicker.getCurrentMinute();
                break;
        }
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Acts only while the picker's view is on screen. It stores the time, checks all seven
        // days as the default, and opens the weekday dialog; isUpdateRepeat is false here after
        // any earlier dismiss, so OK goes to setAlarm.
        if (timePicker.isShown()) {
            currenthour = hourOfDay;
            currentminute = minute;
            for (int j = 0; j < listCheckbox.size(); j++)
                listCheckbox.get(j).setChecked(true);
            selectDayDialogs.show();
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {


    }

    /**
     * Removes the stored row, refreshes the list, then cancels the alarm scheduled under the same
     * id.
     */
    @Override
    public void deleteReminder(int id) {
        mReminderUtil.deleteReminder(id);
        updateListReminder();
        deleteAlarm(id);
    }

    /**
     * Only the stored state changes; the list is not reloaded, since the switch that raised this
     * already shows the new value.
     */
    @Override
    public void updateState(int state, int id) {
        mReminderUtil.updateReminderState(id, state);
    }

    /**
     * The new time is written first, then the alarm under the same id is rescheduled, and the list
     * is reloaded to show the change.
     */
    @Override
    public void updateTime(int id, int hour, int minute) {
        mReminderUtil.updateReminderTime(id, hour, minute);
        updateAlarm(id, hour, minute);
        updateListReminder();
    }

    @Override
    public void updateRepeat(int id) {
        // The flag and target id are set before the dialog shows, so its OK routes to
        // updateRepeatReminder rather than setAlarm.
        isUpdateRepeat=true;
        currentReminderId = id;
        if (!selectDayDialogs.isShowing()) {
            selectDayDialogs.show();
        }
        // All boxes are cleared and then only the stored days are checked; the 0 padding written
        // by the OK handler falls to the default case. Example: stored {1, 7, 0, 0, 0, 0, 0}
        // checks only Sunday and Saturday.
        for (int i=0;i<listCheckbox.size();i++) {
            listCheckbox.get(i).setChecked(false);
        }
        int[] weekdays = mReminderUtil.getweekdays(id);
        for (int i = 0; i < weekdays.length; i++) {
            switch (weekdays[i]) {
                case Calendar.SUNDAY:
                    sunCheckBox.setChecked(true);
                    break;
                case Calendar.MONDAY:
                    monCheckBox.setChecked(true);
                    break;
                case Calendar.TUESDAY:
                    tueCheckBox.setChecked(true);
                    break;
                case Calendar.WEDNESDAY:
                    wedCheckBox.setChecked(true);
                    break;
                case Calendar.THURSDAY:
                    thuCheckBox.setChecked(true);
                    break;
                case Calendar.FRIDAY:
                    friCheckBox.setChecked(true);
                    break;
                case Calendar.SATURDAY:
                    satCheckBox.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * The action-bar up arrow (android.R.id.home) closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
