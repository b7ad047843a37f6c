/*
 * Loads one exercise by its row id from ReminderUtil and fills detail_exercise with it: the name
 * as the toolbar title, its "<foto>1" drawable and its text. The play button hands the exercise on
 * to PlayVideoActivity under its cross-language id, together with its name and text. The Up arrow
 * closes the screen.
 */
package com.cyribex.yoplus.cyribex.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyribex.yoplus.cyribex.R;
import com.cyribex.yoplus.cyribex.items.Exercises;
import com.cyribex.yoplus.cyribex.reminder.ReminderUtil;

/**
 * One exercise (extra "id", its exercices row): its name, image and text, and the way to its
 * video.
 */
public class DetailExerciseActivity extends AppCompatActivity {

    Exercises exercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_exercise);

        // The exercise for the "id" row must exist, since its name, foto and content are read
        // straight away below.
        exercise = ReminderUtil.newInstance(this).getDetailExercise(getIntent().getExtras().getInt("id"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(exercise.getName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Uses the same naming rule as the lists: foto plus "1", with id 0 when no such drawable
        // exists.
        int resId = getResources().getIdentifier(exercise.getFoto() + "1", "drawable", getPackageName());
        ((ImageView) findViewById(R.id.image_exercise)).setImageResource(resId);
        ((TextView) findViewById(R.id.content_exercise)).setText(exercise.getContent());
        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video is named after the exercise across languages, id_exercice.
                Intent intent = new Intent(DetailExerciseActivity.this, PlayVideoActivity.class);
                // The "id" key here carries getIdExer, not the row id this screen was opened with.
                // The same key therefore means a different kind of id in PlayVideoActivity.
                intent.putExtra("id", exercise.getIdExer());
                intent.putExtra("title", exercise.getName());
                intent.putExtra("content", exercise.getContent());
                startActivity(intent);
            }
        });
    }

    /**
     * The Up arrow enabled in onCreate arrives as android.R.id.home. Finishing returns to
     * whichever list opened this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
