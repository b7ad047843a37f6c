/*
 * Checks the launcher's single list, whose rows are the two catalogue categories, the shipped
 * custom workout and the reminders entry, and which screen and extras each row opens.
 */
package com.cyribex.yoplus.cyribex;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyribex.yoplus.cyribex.details.UserCustomDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherListsCategoriesCustomWorkoutsAndReminders() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = start(launch);
        // The list is the first child of the activity's content view, not a view with its own id.
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Beginner|Advanced|My workout|Reminders|", rows(list));

        // Positions start at 0, so row 1 is Advanced and carries workout id 2.
        click(list, 1);
        Intent category = next(main);
        assertEquals("com.cyribex.yoplus.cyribex.details.DetailCategoriesActivity", category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("id_workout", 0));
        assertEquals("Advanced", category.getStringExtra("title"));

        // The custom workout row passes its id, its name and its day count as the text "3".
        click(list, 2);
        Intent custom = next(main);
        assertEquals(CustomListActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(1, custom.getIntExtra("id", 0));
        assertEquals("My workout", custom.getStringExtra("title"));
        assertEquals("3", custom.getStringExtra("nmb"));

        click(list, 3);
        assertEquals("com.cyribex.yoplus.cyribex.reminder.ReminderActivity", next(main).getComponent().getClassName());
    }

    @Test
    public void userCustomDetailOpensTheCustomListLayout() throws Exception {
        // This screen reuses the custom list layout, so lv_android must exist in it.
        Activity screen = start(new Intent(context, UserCustomDetailActivity.class));
        assertNotNull(screen.findViewById(R.id.lv_android));
    }
}
