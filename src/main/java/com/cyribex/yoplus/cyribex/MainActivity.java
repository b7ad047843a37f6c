/*
 * Builds the start screen as one ListView whose rows are the categories read from ReminderUtil in
 * the device language, then the stored custom workouts, then a single reminders row. Taps are
 * routed by position into those three bands, so the two lists fetched in onCreate and the order in
 * which their names are appended must stay in step. A category opens DetailCategoriesActivity with
 * its id and name. A custom workout opens CustomListActivity with its id, name and day count. The
 * last row opens ReminderActivity.
 */
package com.cyribex.yoplus.cyribex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyribex.yoplus.cyribex.details.DetailCategoriesActivity;
import com.cyribex.yoplus.cyribex.items.Categories;
import com.cyribex.yoplus.cyribex.items.UserCustom;
import com.cyribex.yoplus.cyribex.reminder.ReminderActivity;
import com.cyribex.yoplus.cyribex.reminder.ReminderUtil;

import java.util.ArrayList;

/**
 * The start screen: the workout categories, then the custom workouts, then the reminders.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These are kept as fields so the click listener can map a row position back to its item after
     * onCreate has returned.
     */
    ArrayList<Categories> categories;
    ArrayList<UserCustom> userCustoms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReminderUtil mDbHelper = ReminderUtil.newInstance(this);
        categories = mDbHelper.getAllCategories(Utils.getLang());
        userCustoms = mDbHelper.getAllNameCustomWk();

        // Names are appended in the band order the click handler assumes. With 3 categories and 2
        // custom workouts, rows 0-2 are categories, rows 3-4 are custom workouts and row 5 is the
        // reminders row.
        ArrayList<String> names = new ArrayList<>();
        for (Categories category : categories) names.add(category.getName());
        for (UserCustom userCustom : userCustoms) names.add(userCustom.getNume());
        names.add(getString(R.string.reminders));

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Example with 3 categories and 2 custom workouts: position 4 fails 4 < 3, passes
                // 4 < 5, and picks userCustoms.get(4 - 3), the second custom workout.
                if (position < categories.size()) {
                    intent = new Intent(MainActivity.this, DetailCategoriesActivity.class);
                    intent.putExtra("id_workout", categories.get(position).getIdCate());
                    intent.putExtra("title", categories.get(position).getName());
                } else if (position < categories.size() + userCustoms.size()) {
                    UserCustom userCustom = userCustoms.get(position - categories.size());
                    intent = new Intent(MainActivity.this, CustomListActivity.class);
                    intent.putExtra("id", userCustom.getId());
                    intent.putExtra("title", userCustom.getNume());
                    intent.putExtra("nmb", userCustom.getNmb_days());
                } else {
                    intent = new Intent(MainActivity.this, ReminderActivity.class);
                }
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
