/*
 * Follows the launcher to its first category, then to that category's second plan, and checks that
 * plan's day list and which of its rows open an exercise.
 */
package com.cyribex.yoplus.cyribex;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyribex.yoplus.cyribex.details.DetailExerciseActivity;
import com.cyribex.yoplus.cyribex.details.DetailPerWeekExerciseActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PlanTest extends AppTest {

    @Test
    public void categoryShowsItsPlansAndAPlanItsDays() throws Exception {
        Activity main = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Row 0 of the launcher list is Beginner.
        click((ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0), 0);
        Activity category = start(next(main));
        ListView plans = category.findViewById(R.id.lv_fm_exercise);
        assertEquals("2 days a week|3 days a week|", rows(plans));

        // The second plan has week type 2 and keeps workout id 1 from the category.
        click(plans, 1);
        Intent planIntent = next(category);
        assertEquals(DetailPerWeekExerciseActivity.class.getName(), planIntent.getComponent().getClassName());
        assertEquals(1, planIntent.getIntExtra("id_workout", 0));
        assertEquals(2, planIntent.getIntExtra("id_weektype", 0));
        assertEquals("3 days a week", planIntent.getStringExtra("title"));

        Activity plan = start(planIntent);
        ListView days = plan.findViewById(R.id.lv_android);
        // Day headers sit between the exercises in one list. Position 3 is the "Day 2" header, so
        // clicking it starts nothing. Position 5 is Row, which opens detail 106.
        assertEquals("Day 1|Plank|Lunge|Day 2|Superman|Row|Day 3|Jumping jack|Glute bridge|", rows(days));
        click(days, 3);
        assertEquals(null, next(plan));
        click(days, 5);
        Intent detail = next(plan);
        assertEquals(DetailExerciseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(106, detail.getIntExtra("id", 0));
    }
}
