/*
 * Loads the exercises of one type from ReminderUtil in the device language and shows them in a
 * multiple-choice list, each with its name and its "<foto>1" drawable. The save action walks the
 * checked rows in list order into four parallel comma-joined strings, echoes the incoming day back
 * as "dayr", and finishes with RESULT_OK. The Up arrow finishes without setting a result.
 */
package com.cyribex.yoplus.cyribex.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.cyribex.yoplus.cyribex.R;
import com.cyribex.yoplus.cyribex.Utils;
import com.cyribex.yoplus.cyribex.items.Exercises;
import com.cyribex.yoplus.cyribex.reminder.ReminderUtil;

import java.util.ArrayList;

/**
 * Lists the exercises of one type (extra "idtype") to check several of them. The confirm action
 * hands them back to CustomListActivity as parallel comma-joined lists for day "day".
 */
public class ChooseExerciseActivity extends AppCompatActivity {

    ListView listView;
    ArrayList<Exercises> exercises;
    /**
     * The day being edited by the caller. It is read only so that it can be handed back with the
     * result, telling the caller where the picks go.
     */
    int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The Intent must carry extras, since getExtras() returns null when there are none and the
        // read here would then throw.
        day = extras.getInt("day");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(extras.getString("title"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        exercises = ReminderUtil.newInstance(this).getAllExercises(Utils.getLang(), extras.getInt("idtype"));
        listView = new ListView(this);
        // CHOICE_MODE_MULTIPLE makes the ListView track checked positions itself, which the save
        // action reads back through getCheckedItemPositions.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<Exercises>(this, android.R.layout.simple_list_item_multiple_choice, exercises) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates simple_list_item_multiple_choice, whose root is a
                // CheckedTextView, and applies the checked state. Only the text and the left
                // drawable are replaced here.
                CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
                Exercises exercise = getItem(position);
                view.setText(exercise.getName());
                // The thumbnail is the drawable named foto plus "1"; for example, foto "crunch"
                // looks up "crunch1". An unknown name yields id 0.
                int resId = getResources().getIdentifier(exercise.getFoto() + "1", "drawable", getPackageName());
                view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                return view;
            }
        });
        setContentView(listView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_custom_workout, menu);
        // The edit menu resource is reused, with its first item relabelled and re-iconed as save.
        // That item is the R.id.edit_custom case below.
        menu.getItem(0).setTitle(R.string.save).setIcon(R.drawable.save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.edit_custom:
                ArrayList<String> idEx = new ArrayList<>(), image = new ArrayList<>(), name = new ArrayList<>(), id = new ArrayList<>();
                // Walking exercise indices in order keeps the four lists aligned, so the nth entry
                // of each string describes the same exercise.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < exercises.size(); i++) {
                    // SparseBooleanArray.get returns false for positions never checked, so those
                    // rows are skipped.
                    if (checked.get(i)) {
                        idEx.add(String.valueOf(exercises.get(i).getIdExer()));
                        image.add(exercises.get(i).getFoto());
                        name.add(exercises.get(i).getName());
                        id.add(String.valueOf(exercises.get(i).getId()));
                    }
                }
                Intent data = new Intent();
                // Example: checking Crunch and Plank gives "1,2", "crunch,plank", "Crunch,Plank"
                // and "101,102". With nothing checked, each join yields an empty string rather
                // than null.
                data.putExtra("positionIdEx", TextUtils.join(",", idEx));
                data.putExtra("positionImage", TextUtils.join(",", image));
                data.putExtra("positionName", TextUtils.join(",", name));
                data.putExtra("positionId", TextUtils.join(",", id));
                data.putExtra("dayr", day);
                setResult(RESULT_OK, data);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
