/*
 * Checks the app's SQLite catalogue and user tables through ReminderUtil, reopened with db()
 * wherever a test needs it. The first test reads the catalogue in English and in French, which has
 * no rows. The second changes the database version stored in the default shared preferences, then
 * restarts the app to see whether the file is replaced. The third puts an empty file where the
 * database belongs and reads through DBHelper. The last two create, change and delete custom
 * workouts, their exercises and reminders in the order a user would.
 */
package com.cyribex.yoplus.cyribex;

import android.preference.PreferenceManager;

import com.cyribex.yoplus.cyribex.database.DBHelper;
import com.cyribex.yoplus.cyribex.items.CustomItem;
import com.cyribex.yoplus.cyribex.items.Exercises;
import com.cyribex.yoplus.cyribex.reminder.ReminderItem;
import com.cyribex.yoplus.cyribex.reminder.ReminderUtil;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DatabaseTest extends AppTest {

    private ReminderUtil db() {
        return ReminderUtil.newInstance(context);
    }

    @Test
    public void firstStartCopiesTheCatalogue() {
        ReminderUtil db = db();
        // The database file already exists once an instance is made, before any query runs.
        assertTrue(context.getDatabasePath(ReminderUtil.DATABASE_NAME).exists());
        // The English catalogue has nine exercise types, with Abs first and Arms second in both
        // the item list and the name list.
        assertEquals(9, db.getAllExercisesType("en").size());
        assertEquals("Abs", db.getAllExercisesType("en").get(0).getExerName());
        assertEquals(Arrays.asList("Abs", "Arms"), db.getAllExercisesTypeName("en").subList(0, 2));

        // Type 1 holds two exercises; the second has exercise id 2 and the image name "plank".
        ArrayList<Exercises> abs = db.getAllExercises("en", 1);
        assertEquals(2, abs.size());
        assertEquals("Crunch", abs.get(0).getName());
        assertEquals(2, abs.get(1).getIdExer());
        assertEquals("plank", abs.get(1).getFoto());

        // Detail id 109 belongs to exercise id 9, so detail ids and exercise ids are separate
        // numbers.
        Exercises squat = db.getDetailExercise(109);
        assertEquals("Squat", squat.getName());
        assertEquals(9, squat.getIdExer());
        assertTrue(squat.getContent().startsWith("Bend your knees"));

        assertEquals("Advanced", db.getAllCategories("en").get(1).getName());
        assertEquals(3, db.getAllDays("en").get(1).getNmb());
        // These are the two exercises the plan screen lists under Day 3 for workout 1, week type
        // 2.
        ArrayList<Exercises> day = db.getAllExcerciseByDay("en", 1, 2, 3);
        assertEquals("Jumping jack", day.get(0).getName());
        assertEquals("Glute bridge", day.get(1).getName());
        // A language with no rows gives an empty list rather than an error.
        assertEquals(0, db.getAllCategories("fr").size());
    }

    @Test
    public void anotherStoredVersionCopiesTheAssetAgain() throws Exception {
        // Adds a second custom workout next to the one the catalogue ships with, which is why the
        // count is 2.
        db().saveCustomWk("Gone", "2");
        assertEquals(2, db().getAllNameCustomWk().size());

        // Stored version 1 no longer matches DATABASE_VERSION, so the next start copies the asset
        // over the file and drops "Gone". It then stores DATABASE_VERSION again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ReminderUtil.KEY_DB_VER, 1).commit();
        freshApp();
        assertEquals(1, db().getAllNameCustomWk().size());
        assertEquals(ReminderUtil.DATABASE_VERSION,
                PreferenceManager.getDefaultSharedPreferences(context).getInt(ReminderUtil.KEY_DB_VER, 0));

        // The same version keeps the file and what was written to it.
        db().saveCustomWk("Kept", "2");
        // A row written at the current version survives the restart and sits at index 1, behind
        // the shipped workout.
        freshApp();
        assertEquals("Kept", db().getAllNameCustomWk().get(1).getNume());
    }

    @Test
    public void olderHelperCopiesOverAFailedCopyAtThePlatformPath() throws Exception {
        // An empty file at the platform database path looks like a copy that stopped partway;
        // DBHelper must still read the full catalogue.
        File failed = context.getDatabasePath(ReminderUtil.DATABASE_NAME);
        failed.getParentFile().mkdirs();
        assertTrue(failed.createNewFile());
        assertEquals("Advanced", new DBHelper(context).getAllCategories("en").get(1).getName());
    }

    @Test
    public void customWorkoutsAreStored() {
        ReminderUtil db = db();
        // Two workouts share a name, and the day count picks one of them: "Legs" with 2 days is id
        // 2. A name and day count with no match gives 0.
        db.saveCustomWk("Legs", "2");
        db.saveCustomWk("Legs", "4");
        int id = db.getIdCustom("Legs", 2);
        assertEquals(2, id);
        assertEquals(0, db.getIdCustom("Legs", 3));

        // The day count is stored as text, so the update reads back as "3".
        db.updateCustomWk(id, "Legs day", "3");
        assertEquals("Legs day", db.getAllNameCustomWk().get(1).getNume());
        assertEquals("3", db.getAllNameCustomWk().get(1).getNmb_days());

        ArrayList<CustomItem> items = new ArrayList<>();
        // Rows come back ordered by day, so the item added second (day 1) is first. Its exercise 9
        // joins to detail 109, Squat.
        items.add(new CustomItem(id, 2, 10, null, null, 0));
        items.add(new CustomItem(id, 1, 9, null, null, 0));
        db.saveAllExercise(items);
        ArrayList<CustomItem> stored = db.getDetailCustomById(id, "en");
        assertEquals(2, stored.size());
        assertEquals("Squat", stored.get(0).getNume());
        assertEquals(1, stored.get(0).getDay());
        assertEquals(109, stored.get(0).getId_detail());
        assertEquals("lunge", stored.get(1).getImage());

        // Delete returns true only when a row went away, so a second call on the same id returns
        // false.
        assertTrue(db.deleteAllExercise(id));
        assertFalse(db.deleteAllExercise(id));
        assertEquals(0, db.getDetailCustomById(id, "en").size());
        // Takes a list of custom workout ids; here it clears the exercises of shipped workout 1.
        db.deleteAllExerciseByAcc(new ArrayList<>(Arrays.asList(1)));
        assertEquals(0, db.getDetailCustomById(1, "en").size());

        assertTrue(db.deleteCustomWk(id));
        assertFalse(db.deleteCustomWk(id));
        // Deletes ids 1 and 3 in one call; no row has id 3, and that id is passed over without
        // error.
        db.deleteArrCustomWk(new ArrayList<>(Arrays.asList(1, 3)));
        assertEquals(0, db.getAllNameCustomWk().size());
    }

    @Test
    public void remindersAreStored() {
        ReminderUtil db = db();
        assertEquals(0, db.getListReminder().size());
        // The days array is padded with zeros, and only the non-zero entries are read back, as {2,
        // 4}.
        int id = db.insertReminder(7, 5, new int[]{2, 4, 0, 0, 0, 0, 0}, 1);

        ReminderItem listed = db.getListReminder().get(0);
        assertEquals(id, listed.getId());
        assertEquals(7, listed.getHour());
        assertArrayEquals(new int[]{2, 4}, listed.getDays());
        assertEquals(5, db.getReminder(id).getMinute());

        db.updateReminderState(id, 0);
        db.updateReminderTime(id, 21, 30);
        // Zeros are dropped from any position, not only from the end: {1, 0, 7} reads back as {1,
        // 7}.
        db.updateRepeatReminder(id, new int[]{1, 0, 7});
        ReminderItem changed = db.getReminder(id);
        assertEquals(0, changed.getState());
        assertEquals(21, changed.getHour());
        assertEquals(30, changed.getMinute());
        assertArrayEquals(new int[]{1, 7}, db.getweekdays(id));

        // With every entry zero, getweekdays returns null rather than an empty array.
        db.updateRepeatReminder(id, new int[7]);
        assertNull(db.getweekdays(id));

        db.deleteReminder(id);
        assertNull(db.getReminder(id));
        assertEquals(0, db.getListReminder().size());
    }
}
