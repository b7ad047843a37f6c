/*
 * Base class for the Robolectric tests. Before each test it clears ReminderUtil's cached instance,
 * zeroes Utils.mCount and takes the application context. The helpers start an Activity from its
 * Intent's component, read the next Intent an activity started, drain the main looper, click a
 * list row, and flatten each row's text into "a|b|" form for assertions.
 */
package com.cyribex.yoplus.cyribex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cyribex.yoplus.cyribex.reminder.ReminderUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens by their Intents on a fresh copy of the shipped database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Context context;

    @Before
    public void freshApp() throws Exception {
        // ReminderUtil keeps one instance per process; each test has a new data folder.
        Field instance = ReminderUtil.class.getDeclaredField("reminderUtil");
        instance.setAccessible(true);
        // Nulling the static field makes the next newInstance build a fresh helper instead of
        // reusing the one from a previous test.
        instance.set(null, null);
        // mCount is static, so without this it would carry over between tests in the same process.
        Utils.mCount = 0;
        context = RuntimeEnvironment.getApplication();
    }

    protected static Activity start(Intent intent) throws Exception {
        // The Intent must name an explicit component, whose class is loaded by name and must be an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(ListView list, int position) {
        // populateItems lays out the list's children so the click acts on a populated list. The
        // clicked view is a freshly built one for that position, and the position also serves as
        // the id.
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The text of each row, as the list shows it. */
    protected static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rebuilt with getView(i, null, list), so the text is what the adapter
            // draws, and every row ends with '|', e.g. "Day 1|Crunch|".
            text.append(texts(list.getAdapter().getView(i, null, list))).append('|');
        }
        return text.toString();
    }

    private static String texts(View view) {
        // A TextView ends the recursion with its own text. Views that are neither TextViews nor
        // ViewGroups contribute an empty string.
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = texts(group.getChildAt(i));
                // Empty children are skipped and the rest are joined by single spaces, so a row
                // holding an image and a title yields just the title.
                if (child.length() > 0) text.append(text.length() > 0 ? " " : "").append(child);
            }
        }
        return text.toString();
    }
}
