/*
 * Opens a custom workout from the launch screen and checks its day-by-day list and navigation. It
 * then tests edit mode: a removed exercise stays removed after reopening, and added exercises flow
 * from a type grid through ChooseExerciseActivity and back as a result. Finally, an empty choice
 * is sent back and the list must stay unchanged.
 */
package com.cyribex.yoplus.cyribex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.cyribex.yoplus.cyribex.custom.ChooseExerciseActivity;
import com.cyribex.yoplus.cyribex.details.DetailExerciseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomWorkoutTest extends AppTest {

    private Activity openFromStart() throws Exception {
        Activity main = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Position 2 must fall in MainActivity's custom-workout band for the Intent it starts to
        // open a custom workout screen.
        click((ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0), 2);
        // The Intent MainActivity started is replayed to build the custom workout screen itself.
        return start(next(main));
    }

    private static ListView list(Activity custom) {
        return custom.findViewById(R.id.lv_android);
    }

    private static void clickIn(ListView list, int position, int viewId) {
        // Builds a fresh row view and clicks one of its child views by id, as a tap on that button
        // inside the row would.
        list.getAdapter().getView(position, null, list).findViewById(viewId).performClick();
    }

    @Test
    public void listsEachDayWithItsExercises() throws Exception {
        Activity custom = openFromStart();
        ListView list = list(custom);
        // Three day headers appear, with Crunch and Squat under day 1, Push-up under day 2, and
        // nothing under day 3.
        assertEquals("Day 1|Crunch|Squat|Day 2|Push-up|Day 3|", rows(list));
        PinnedSectionListView.PinnedSectionListAdapter adapter = (PinnedSectionListView.PinnedSectionListAdapter) list.getAdapter();
        assertTrue(adapter.isItemViewTypePinned(adapter.getItemViewType(0)));

        // Position 0 is a header, so nothing starts. Position 2 is Squat, whose row id 109 is
        // passed on.
        click(list, 0);
        assertEquals(null, next(custom));
        click(list, 2);
        Intent detail = next(custom);
        assertEquals(DetailExerciseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(109, detail.getIntExtra("id", 0));
    }

    @Test
    public void removedExerciseStaysGoneOnceSaved() throws Exception {
        Activity custom = openFromStart();
        // The first edit_custom click makes remove_child usable. The second click ends editing,
        // and the freshly opened screen at the end shows the removal reached storage.
        shadowOf(custom).clickMenuItem(R.id.edit_custom);
        // Push-up is the first exercise of day 2.
        clickIn(list(custom), 4, R.id.remove_child);
        assertEquals("Day 1|Crunch|Squat|Day 2|Day 3|", rows(list(custom)));
        shadowOf(custom).clickMenuItem(R.id.edit_custom);

        // openFromStart builds new activities, so these rows come from storage and not from the
        // edited screen.
        assertEquals("Day 1|Crunch|Squat|Day 2|Day 3|", rows(list(openFromStart())));
    }

    @Test
    public void chosenExercisesJoinTheirDay() throws Exception {
        Activity custom = openFromStart();
        shadowOf(custom).clickMenuItem(R.id.edit_custom);
        // Row 3 is the "Day 2" header. Its edit_header button opens a dialog whose grid lists
        // exercise types.
        clickIn(list(custom), 3, R.id.edit_header);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grid);
        assertEquals(9, grid.getAdapter().getCount());
        // Tapping the first type starts ChooseExerciseActivity for a result with request code 555.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        ShadowActivity.IntentForResult forResult = shadowOf(custom).getNextStartedActivityForResult();
        assertEquals(555, forResult.requestCode);
        Intent choose = forResult.intent;
        assertEquals(ChooseExerciseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(1, choose.getIntExtra("id", 0));
        // The extras carry the day of the clicked header, 2, and the first type, idtype 1 titled
        // "Abs".
        assertEquals(2, choose.getIntExtra("day", 0));
        assertEquals(1, choose.getIntExtra("idtype", 0));
        assertEquals("Abs", choose.getStringExtra("title"));

        Activity chooser = start(choose);
        ListView exercises = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        // Only the two Abs exercises are listed. Checking both and saving yields the four
        // comma-joined strings below.
        assertEquals("Crunch|Plank|", rows(exercises));
        exercises.setItemChecked(0, true);
        exercises.setItemChecked(1, true);
        shadowOf(chooser).clickMenuItem(R.id.edit_custom);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent data = shadowOf(chooser).getResultIntent();
        assertEquals("1,2", data.getStringExtra("positionIdEx"));
        assertEquals("crunch,plank", data.getStringExtra("positionImage"));
        assertEquals("Crunch,Plank", data.getStringExtra("positionName"));
        assertEquals("101,102", data.getStringExtra("positionId"));
        assertEquals(2, data.getIntExtra("dayr", 0));

        // Feeding that result back appends Crunch and Plank after Push-up, at the end of day 2.
        shadowOf(custom).receiveResult(choose, Activity.RESULT_OK, data);
        assertEquals("Day 1|Crunch|Squat|Day 2|Push-up|Crunch|Plank|Day 3|", rows(list(custom)));

        // A second chooser saved with nothing checked returns empty strings. Receiving that result
        // leaves the list unchanged, so an empty pick adds no blank rows.
        Activity none = start(choose);
        shadowOf(none).clickMenuItem(R.id.edit_custom);
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("positionIdEx"));
        shadowOf(custom).receiveResult(choose, Activity.RESULT_OK, shadowOf(none).getResultIntent());
        assertEquals("Day 1|Crunch|Squat|Day 2|Push-up|Crunch|Plank|Day 3|", rows(list(custom)));
    }
}
