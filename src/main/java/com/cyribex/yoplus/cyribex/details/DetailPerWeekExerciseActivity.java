/*
 * Builds one flat rows list from ReminderUtil before the adapter is attached: for each day 1..nmb
 * of the chosen week plan, a "Day N" String followed by that day's Exercises. DayAdapter renders
 * Strings as pinned header_pin views and Exercises as item_pin rows in the PinnedSectionListView.
 * A tap on an exercise opens DetailExerciseActivity with its row id, while taps on headers start
 * nothing. rows is not changed after onCreate, which the position-based ids depend on.
 */
package com.cyribex.yoplus.cyribex.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyribex.yoplus.cyribex.PinnedSectionListView;
import com.cyribex.yoplus.cyribex.R;
import com.cyribex.yoplus.cyribex.Utils;
import com.cyribex.yoplus.cyribex.items.Exercises;
import com.cyribex.yoplus.cyribex.reminder.ReminderUtil;

import java.util.ArrayList;

/**
 * One week plan of a category: a pinned "Day N" header for each of its days, each followed by
 * that day's exercises in plan order.
 */
public class DetailPerWeekExerciseActivity extends AppCompatActivity {

    /**
     * Day headers are Strings, exercises are Exercises.
     */
    ArrayList<Object> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list_custom);

        Bundle extras = getIntent().getExtras();
        // The category whose exercises are listed, passed to each per-day query together with the
        // week plan and the day number.
        int id_workout = extras.getInt("id_workout");
        // The plan's 1-based position in getAllDays.
        int id_weektype = extras.getInt("id_weektype");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(extras.getString("title"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ReminderUtil mDbHelper = ReminderUtil.newInstance(this);
        // id_weektype is 1-based, so the plan sits at index id_weektype - 1; a value of 0 or one
        // past the list's end throws IndexOutOfBoundsException. Example: id_weektype 2 reads
        // getAllDays(...).get(1).getNmb().
        int nmb = mDbHelper.getAllDays(Utils.getLang()).get(id_weektype - 1).getNmb();
        // Example: nmb 3 yields "Day 1", its exercises, "Day 2", its exercises, then "Day 3". A
        // day with no exercises still gets its header.
        for (int day = 1; day <= nmb; day++) {
            rows.add("Day " + day);
            rows.addAll(mDbHelper.getAllExcerciseByDay(Utils.getLang(), id_workout, id_weektype, day));
        }

        PinnedSectionListView listView = findViewById(R.id.lv_android);
        listView.setAdapter(new DayAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are Strings, so clicking one starts nothing.
                if (rows.get(position) instanceof Exercises) {
                    Intent intent = new Intent(DetailPerWeekExerciseActivity.this, DetailExerciseActivity.class);
                    // Passes the row id from getId, which is what DetailExerciseActivity looks up.
                    intent.putExtra("id", ((Exercises) rows.get(position)).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves rows with two view types. PinnedSectionListAdapter lets the list keep the current day
     * header pinned at its top while scrolling.
     */
    private class DayAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id. Ids stay stable because rows is not modified after
            // onCreate.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover the two values returned by getItemViewType, 0 and 1, so the list keeps
            // header and exercise views apart when recycling.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 0 marks a header and 1 an exercise; isItemViewTypePinned pins on that same 0.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both branches inflate a new view on every call and ignore convertView.
            LayoutInflater inflater = LayoutInflater.from(DetailPerWeekExerciseActivity.this);
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.header_pin, parent, false);
                ((TextView) convertView.findViewById(R.id.text_header)).setText((String) rows.get(position));
                return convertView;
            }
            Exercises exercise = (Exercises) rows.get(position);
            convertView = inflater.inflate(R.layout.item_pin, parent, false);
            // foto plus "1" names the drawable; for example, "crunch" becomes "crunch1", and an
            // unknown name gives 0.
            int resId = getResources().getIdentifier(exercise.getFoto() + "1", "drawable", getPackageName());
            ((ImageView) convertView.findViewById(R.id.image_child)).setImageResource(resId);
            ((TextView) convertView.findViewById(R.id.title_child)).setText(exercise.getName());
            return convertView;
        }
    }
}
