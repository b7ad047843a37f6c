/*
 * Copies a prebuilt SQLite file from the app's assets into the databases folder when the helper is
 * built, then keeps one open handle in myDataBase for all queries and writes. The constructor
 * order matters: resolve the folder, copy if needed, then open. A version number saved in the
 * default shared preferences decides whether the copy on disk is replaced. Each read runs raw SQL,
 * mostly filtered by language, maps cursor columns by position onto item objects, and closes the
 * cursor. Writes touch only the workouts table, and onCreate and onUpgrade are empty, so the
 * schema comes only from the asset file.
 */
package com.cyribex.yoplus.cyribex.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.cyribex.yoplus.cyribex.items.Categories;
import com.cyribex.yoplus.cyribex.items.Days;
import com.cyribex.yoplus.cyribex.items.ExerciseType;
import com.cyribex.yoplus.cyribex.items.Exercises;
import com.cyribex.yoplus.cyribex.items.UserCustom;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * The constructor passes this name as dbName, so the asset that is opened and the file that is
     * written carry the same name.
     */
    private static final String DATABASE_NAME = "fast_fitness.db";
    private static final String EXERCISE_TYPE = "exercices_types";
    private static final String EXERCISE = "exercices";
    private static final String FOTO = "foto";
    private static final String CATEGORIES_GUIDES = "categories_guides";
    private static final String GUIDES = "guides";
    private static final String DAYS = "days";
    private static final String WORKOUTS = "workouts";

    /**
     * Given to SQLiteOpenHelper and also compared with the number stored under DB_VERSION.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Preference key holding the DATABASE_VERSION of the last copy that finished.
     */
    private static final String DB_VERSION = "Version";

    //The Android's default system path of your application database.
    public static String DATABASE_PATH = "/data/data/com.cyribex.yoplus.cyribex/databases/";

    /**
     * Opened in the constructor and reassigned by each write method. The read methods use it
     * directly, so they depend on the constructor having run.
     */
    public SQLiteDatabase myDataBase;

    private Context myContext;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        this.myContext = context;
        // The platform's path for this user or profile replaces the default one above.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";

        // The copy must come before getWritableDatabase. Otherwise SQLiteOpenHelper creates an
        // empty file at this path, and because onCreate adds nothing, the queries would find no
        // tables.
        copyDBFromAsset(myContext, DATABASE_NAME);
        myDataBase = this.getWritableDatabase();
    }

    /**
     * Looks at the platform's database path for dbName. This is the same folder the constructor
     * stored in DATABASE_PATH.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    /**
     * Removes a stale copy first, then copies only if no file is left. The version marker is saved
     * only after every byte is written and the streams are closed, so an exception thrown mid-copy
     * leaves the marker unchanged. Example: on first launch there is no file and the marker reads
     * 0, so the file is copied and the marker becomes 1. On the next launch the file exists and
     * the marker is 1, so nothing happens.
     */
    public void copyDBFromAsset(Context mContext, String dbName) {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);


        // A missing key reads as 0, so a file left by a copy that failed is deleted and copied
        // again. Raising DATABASE_VERSION does the same, so data saved in workouts is lost.
        if (doesDatabaseExist(mContext, dbName) && prefs.getInt(DB_VERSION, 0) != DATABASE_VERSION) {

            File dbFile = new File(DATABASE_PATH + DATABASE_NAME);
            // If the delete fails, the old file stays in place and the check below skips the copy;
            // only a message is printed.
            if (!dbFile.delete()) {
                System.out.println("eo delete dc db");
            }
        }

        // Checked again after the delete above, so this branch runs both on a first launch and
        // after a stale file was removed.
        if (!doesDatabaseExist(mContext, dbName)) {
            try {

                File folder = new File(DATABASE_PATH);
                if (!folder.exists()) {
                    // If the folder cannot be made, the FileOutputStream below throws
                    // FileNotFoundException, which the first catch handles.
                    folder.mkdirs();
                }

                AssetManager manager = mContext.getAssets();

                File f = new File(DATABASE_PATH + DATABASE_NAME);
                FileOutputStream outStream = new FileOutputStream(f);

                InputStream inStream = manager.open(dbName);

                BufferedInputStream mBufferedInputStream = new BufferedInputStream(
                        inStream);

                byte[] buf = new byte[1024];

                int len;
                // read returns -1 only at the end of the asset, and each pass writes just len
                // bytes. Example: a 2500-byte asset is written as 1024, 1024 and 452 bytes.
                while ((len = mBufferedInputStream.read(buf, 0, 1024)) != -1) {
                    outStream.write(buf, 0, len);
                }

                outStream.flush();
                outStream.close();
                inStream.close();
                mBufferedInputStream.close();

                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(DB_VERSION, DATABASE_VERSION);
                // commit writes synchronously, so the marker is stored before the constructor goes
                // on to open the database.
                editor.commit();

            } catch (FileNotFoundException e) {

                // Errors are only printed; the constructor still goes on to getWritableDatabase.
                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDataBase() throws IOException {
        //Make sure the databases folder exists
        File folder = new File(DATABASE_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        //Open the empty db as the output stream
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

        byte[] buffer = new byte[1024];
        int length;
        // Stops when read returns 0 or -1, and writes only the bytes read in each pass.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    /**
     * Left empty because all tables and rows come from the asset copy.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Returns one ExerciseType per row in the given language whose foto is neither null nor empty,
     * or an empty list if no row matches. Columns are read by position from SELECT *, so the
     * table's columns 1, 2 and 4 must stay the name, the image and the type id.
     */
    public ArrayList<ExerciseType> getAllExercisesType(String lang) {
        ArrayList<ExerciseType> listExercises = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + EXERCISE_TYPE + " WHERE " +
                "foto is not null AND foto != '' " +
                "AND lang = ?";
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{lang});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ExerciseType exercises = new ExerciseType();
                exercises.setExerName(cursor.getString(1));
                exercises.setExerIdImage(cursor.getString(2));
                exercises.setExerIdType(cursor.getInt(4));

                // Adding exercise type to list
                listExercises.add(exercises);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return exercise type list
        return listExercises;
    }

    public ArrayList<Exercises> getAllExercises(String lang, int idtype) {
        ArrayList<Exercises> listExercises = new ArrayList<>();

        String selectQuery;
        // Only "en" sorts by id_exercice ascending; every other language gets descending order.
        // The two queries differ only in this.
        if (lang.equals("en"))
            selectQuery = "SELECT a.id, a.nume, a.id_exercice, b.name FROM " + EXERCISE + " a " +
                    "INNER JOIN foto b ON a.id_exercice = b.id_exercice " +
                    "WHERE a.id_type = " + idtype + " " +
                    "AND lang = ?" +
                    " ORDER BY a.id_exercice ASC";
        else
            selectQuery = "SELECT a.id, a.nume, a.id_exercice, b.name FROM " + EXERCISE + " a " +
                    "INNER JOIN foto b ON a.id_exercice = b.id_exercice " +
                    "WHERE a.id_type = " + idtype + " " +
                    "AND lang = ?" +
                    " ORDER BY a.id_exercice DESC";


        // idtype is written into the SQL text, while lang is bound to the ? placeholder.
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{lang});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Exercises exercise = new Exercises();
                exercise.setId(cursor.getInt(0));
                exercise.setName(cursor.getString(1));
                exercise.setIdExer(cursor.getInt(2));
                exercise.setFoto(cursor.getString(3));

                // Adding exercise to list
                listExercises.add(exercise);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return exercise list
        return listExercises;
    }

    /**
     * If no row matches id, the result is a new Exercises on which no setter was called.
     */
    public Exercises getDetailExercise(int id) {
        Exercises exercise = new Exercises();

        // The select order (name, text, foto name, foto number, id_exercice) must match the cursor
        // indexes 0 to 4 read below.
        String selectQuery = "SELECT a.nume, a.text , b.name, b.number, a.id_exercice FROM " + EXERCISE + " a " +
                "INNER JOIN foto b ON a.id_exercice = b.id_exercice " +
                "WHERE a.id =" + id +
                " ORDER BY a.id_exercice ASC";
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {
                exercise.setName(cursor.getString(0));
                exercise.setContent(cursor.getString(1));
                exercise.setFoto(cursor.getString(2));
                exercise.setNumFoto(cursor.getInt(3));
                exercise.setIdExer(cursor.getInt(4));

            } while (cursor.moveToNext());
        }

        cursor.close();
        // return the exercise
        return exercise;
    }

    /**
     * Returns the guide categories in the given language, each with its name, image and category
     * id, in table order.
     */
    public ArrayList<Categories> getAllCategories(String lang) {
        ArrayList<Categories> categories = new ArrayList<>();

        String selectQuery = "SELECT categ_name, image, id_categ FROM " + CATEGORIES_GUIDES + " WHERE " +
                "lang = ?";
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{lang});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Categories categorie = new Categories();
                categorie.setName(cursor.getString(0));
                categorie.setImage(cursor.getString(1));
                categorie.setIdCate(cursor.getInt(2));
                // Adding category to list
                categories.add(categorie);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return category list
        return categories;
    }

    /**
     * Returns the day entries for a language, reading title, foto, nmb and id_day by position.
     */
    public ArrayList<Days> getAllDays(String lang) {
        ArrayList<Days> dayses = new ArrayList<>();

        String selectQuery = "SELECT title, foto, nmb, id_day FROM " + DAYS + " WHERE " +
                "lang = ?";
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{lang});
        // looping through all rows and adding to list
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst()) {
                do {
                    Days day = new Days();
                    day.setTitle(cursor.getString(0));
                    day.setFoto(cursor.getString(1));
                    day.setNmb(cursor.getInt(2));
                    day.setIdDay(cursor.getInt(3));

                    // Adding day to list
                    dayses.add(day);
                } while (cursor.moveToNext());
            }

        cursor.close();
        // return day list
        return dayses;
    }

    /**
     * Lists the exercises a guide sets for one category, plan length and day index, ordered by
     * guides.id. lang is bound, and the three ints are written into the SQL. An exercise with
     * several foto rows appears once per foto row.
     */
    public ArrayList<Exercises> getAllExcerciseByDay(String lang, int id_categories, int idnumday, int dayindex) {
        ArrayList<Exercises> exercises = new ArrayList<>();

        String selectQuery = "SELECT a.id, a.nume, c.name FROM " + EXERCISE + " a " +
                "INNER JOIN " + GUIDES + " b ON a.id_exercice = b.id_exercices " +
                "INNER JOIN " + FOTO + " c ON a.id_exercice = c.id_exercice " +
                "WHERE a.lang = ?" + " AND " +
                "b.id_categ_guide =" + id_categories + " AND " +
                "b.id_num_days =" + idnumday + " AND " +
                "b.day =" + dayindex + " ORDER BY b.id ASC";
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{lang});
        // looping through all rows and adding to list
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst()) {
                do {
                    Exercises exercise = new Exercises();
                    exercise.setId(cursor.getInt(0));
                    exercise.setName(cursor.getString(1));
                    exercise.setFoto(cursor.getString(2));
                    // Adding exercise to list
                    exercises.add(exercise);
                } while (cursor.moveToNext());
            }

        cursor.close();
        // return exercise list
        return exercises;
    }

    /**
     * Reads every saved workout ordered by id, taking column 0 as the id, 1 as the name and 2 as
     * the days string.
     */
    public ArrayList<UserCustom> getAllNameCustomWk() {
        ArrayList<UserCustom> userCustoms = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + WORKOUTS + " ORDER BY id";
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst()) {
                do {
                    UserCustom userCustom = new UserCustom();
                    userCustom.setId(cursor.getInt(0));
                    userCustom.setNume(cursor.getString(1));
                    userCustom.setNmb_days(cursor.getString(2));

                    userCustoms.add(userCustom);
                } while (cursor.moveToNext());
            }

        cursor.close();
        // return custom workout list
        return userCustoms;
    }

    // Updating
    public void updateCustomWk(int id, String name, String day) {
        // getWritableDatabase returns the helper's open database, so this reassignment keeps using
        // the same connection.
        myDataBase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("nume", name);
        cv.put("nmb_days", day);

        // The number of rows changed is not returned, so an id that matches nothing passes
        // unnoticed.
        myDataBase.update(WORKOUTS, cv, "id = " + id, null);
    }

    // Add new workouts
    public void saveCustomWk(String name, String day) {
        myDataBase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("nume", name);
        cv.put("nmb_days", day);

        // The new row id that insert returns is not passed back to the caller.
        myDataBase.insert(WORKOUTS, null, cv);
    }

    // Delete workouts
    public boolean deleteCustomWk(int id) {
        myDataBase = this.getWritableDatabase();
        // Returns true only when at least one row with this id was removed.
        return myDataBase.delete(WORKOUTS, "id" + "=" + id, null) > 0;
    }

}
