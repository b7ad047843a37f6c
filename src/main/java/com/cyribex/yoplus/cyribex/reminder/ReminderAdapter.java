/*
 * Draws each stored reminder as a row with its time in the form "09h05", a weekday summary, an
 * on/off switch and a delete icon. Every row action goes to an ItemInteractiveListener instead of
 * changing the data here. updateListItems swaps the whole list and triggers a redraw. Rows are
 * recycled, so getView rebinds every listener against the current item. initDialog prepares a
 * confirmation dialog whose OK deletes the reminder in deleteId.
 */
package com.cyribex.yoplus.cyribex.reminder;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cyribex.yoplus.cyribex.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ReminderAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<ReminderItem> mListReminderItems;
    ItemInteractiveListener itemListener;
    private AlertDialog.Builder mBuilder;
    private AlertDialog deleteAlertDialog;
    int mItemLayoutId;
    /**
     * Id of the last row whose delete icon was tapped; the confirmation dialog's OK sends this
     * value.
     */
    int deleteId;

    /**
     * The list is kept by reference as passed in, and initDialog runs here so the dialog exists
     * before any row is bound.
     */
    public ReminderAdapter(Context context, ArrayList<ReminderItem> ListItems, int itemResId, ItemInteractiveListener listener) {
        mContext = context;
        mListReminderItems = ListItems;
        mItemLayoutId = itemResId;
        itemListener = listener;
        initDialog();
    }

    /**
     * Replaces the list reference and asks the ListView to rebind every visible row from the new
     * data.
     */
    public void updateListItems(ArrayList<ReminderItem> ListItems) {
        mListReminderItems = ListItems;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mListReminderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mListReminderItems.get(position);
    }

    /**
     * Every row reports id 0; listeners identify reminders through ReminderItem.getId instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates only when no recycled view is passed in, then rebinds every text and listener; each
     * listener captures the final item, so a recycled row acts on its current reminder.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null)
            view = LayoutInflater.from(mContext).inflate(mItemLayoutId, viewGroup, false);
        final ReminderItem item = (ReminderItem) getItem(position);
        TextView tvTime = view.findViewById(R.id.txt_time_reminder);
        TextView tvRepeatDetail = view.findViewById(R.id.txt_repeat_detail_reminder);
        TextView tvRepeat = view.findViewById(R.id.txt_repeat_reminder);
        SwitchCompat swstate = view.findViewById(R.id.switch_reminder);
        AppCompatImageView btnDelete = view.findViewById(R.id.btn_delete_reminder);
        // State 0 shows as off; any other value shows as on. A recycled row still holds its
        // earlier item's listener, which is dropped first so that setting the state reports nothing.
        swstate.setOnCheckedChangeListener(null);
        if (item.getState() == 0)
            swstate.setChecked(false);
        else swstate.setChecked(true);
        swstate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int state;
                // Checked maps to 1 and unchecked to 0, matching the check above that shows only
                // state 0 as off.
                if (isChecked) state = 1;
                else state = 0;
                itemListener.updateState(state, item.getId());
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the id for the confirmation dialog, then deletes at once through the
                // listener.
                deleteId = item.getId();
                itemListener.deleteReminder(deleteId);
            }
        });
        tvRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.updateRepeat(item.getId());
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the item's stored time in 12-hour mode and reports the new
                // time with the item's id only while its view is shown.
                TimePickerDialog pickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        if (timePicker.isShown()) {
                            itemListener.updateTime(item.getId(), hourOfDay, minute);
                        }
                    }
                }, item.getHour(), item.getMinute(), false);
                pickerDialog.show();
            }
        });
        // Each part is padded to two digits; hour 9 and minute 5 give "09h05", and 14 and 30 give
        // "14h30".
        tvTime.setText(formatString(item.getHour()) + "h" + formatString(item.getMinute()));
        String repeats = "";
        int[] weekdays = item.getDays();
        // Only 1 to 7 add a day name, Sunday first. Padding zeros add nothing. The trailing ", "
        // is cut afterwards, so {2, 4, 0} becomes "Mon, Wed", and {0, 0} stays empty.
        if (weekdays != null && weekdays.length > 0) {
            for (int i = 0; i < weekdays.length; i++) {
                switch (weekdays[i]) {
                    case Calendar.SUNDAY:
                        repeats = repeats + "Sun, ";
                        break;
                    case Calendar.MONDAY:
                        repeats = repeats + "Mon, ";
                        break;
                    case Calendar.TUESDAY:
                        repeats = repeats + "Tue, ";
                        break;
                    case Calendar.WEDNESDAY:
                        repeats = repeats + "Wed, ";
                        break;
                    case Calendar.THURSDAY:
                        repeats = repeats + "Thu, ";
                        break;
                    case Calendar.FRIDAY:
                        repeats = repeats + "Fri, ";
                        break;
                    case Calendar.SATURDAY:
                        repeats = repeats + "Sat, ";
                        break;
                    default:
                        break;
                }
            }
            // Any non-null, non-empty array shows "Repeat", even one holding only padding zeros,
            // whose detail text then stays empty.
            tvRepeat.setText("Repeat");
            if (repeats.length() > 0) repeats = repeats.substring(0, repeats.length() - 2);
        } else {
            // A null or zero-length days array counts as no repeat, and the detail text stays
            // empty.
            tvRepeat.setText("No Repeat");
        }
        tvRepeatDetail.setText(repeats);
        return view;
    }

    /**
     * Cancel only dismisses; OK sends deleteId, so deleteId has to be set before this dialog is
     * shown.
     */
    public void initDialog() {
        mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setTitle(R.string.alert_delete_reminder);
        mBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        mBuilder.setPositiveButton(R.string.okey, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                itemListener.deleteReminder(deleteId);
            }
        });
        deleteAlertDialog = mBuilder.create();
    }

    /**
     * Callbacks raised by a row's controls; each id is a ReminderItem id, and state is 1 for on
     * and 0 for off.
     */
    public interface ItemInteractiveListener {
        void deleteReminder(int id);

        void updateState(int State, int id);

        void updateTime(int id, int hour, int minute);

        void updateRepeat(int id);
    }

    /**
     * Adds a leading zero to values below 10, so 0 to 9 become "00" to "09", and returns larger
     * values unchanged as text.
     */
    public String formatString(int time) {
        if (time < 10)
            return "0" + time;
        else return "" + time;
    }
}
