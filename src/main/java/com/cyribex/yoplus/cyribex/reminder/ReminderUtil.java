/*
 * Wraps one SQLite database that ships as an app asset and is copied into the app's databases
 * folder before first use. The single instance copies the file, replacing it when the version
 * stored in default shared preferences differs from DATABASE_VERSION, and then opens it writable
 * with foreign keys on. Reminders live in two tables that are created on demand: one row per
 * reminder, plus one row per active weekday that is removed with its reminder through a cascade.
 * The rest are read queries over the exercise catalogue tables, filtered by language, and read and
 * write calls for user custom workouts. Every method shares the one open mDatabase handle.
 */
package com.cyribex.yoplus.cyribex.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.cyribex.yoplus.cyribex.items.Categories;
import com.cyribex.yoplus.cyribex.items.CustomItem;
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
import java.util.ArrayList;

public class ReminderUtil {

    /**
     * One name serves as both the asset file name and the file name in the app's databases folder.
     */
    public static final String DATABASE_NAME = "fast_fitness.db";
    /**
     * Passed to the open helper and also saved in preferences after a copy. If the stored value
     * differs (it counts as 1 when absent), the existing file is deleted and copied again.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String KEY_DB_VER = "db_version";

    /**
     * The shared instance, created lazily by newInstance and never reset.
     */
    private static ReminderUtil reminderUtil = null;
    /**
     * The table and column names are constant strings, so the CREATE statements built from them
     * further down see their values.
     */
    public final String NAME_TABLE_REMINDER = "reminder";
    public final String NAME_TABLE_WEEKDAY = "weekday_table";
    public final String NAME_WEEKDAY_COLUMN = "weekdays";
    //columns of reminder table
    public final String REMINDER_ID = "reminder_id";
    public final String REMINDER_HOURS_COLUMN = "reminder_hours";
    public final String REMINDER_MINUTES_COLUMN = "reminder_minutes";
    public final String REMINDER_REPEAT_COLUMN = "reminder_repeat";
    public final String REMINDER_STATE = "reminder_state";

    /**
     * Names of tables that must already exist in the copied asset database. Nothing in this class
     * creates them.
     */
    private static final String EXERCISE_TYPE = "exercices_types";
    private static final String DAYS = "days";
    private static final String EXERCISE = "exercices";
    private static final String FOTO = "foto";
    private static final String GUIDES = "guides";
    private static final String CATEGORIES_GUIDES = "categories_guides";
    private static final String WORK_CUSTOM = "work_custom";
    private static final String WORKOUTS = "workouts";
    /**
     * Full path of the database file, set in the constructor before copyDBFromAsset reads it.
     */
    String filePath = "";
    public String PACKAGE;
    public String folderPath;

    private SQLiteOpenHelper mOpenHelper = null;
    private SQLiteDatabase mDatabase = null;
    private Context mContext = null;

    /**
     * The order matters. The paths must be set before copyDBFromAsset uses them, and the copy must
     * finish before open, so that the helper opens the copied file instead of making a new empty
     * one.
     */
    private ReminderUtil(Context context){

        mContext = context;
        PACKAGE = mContext.getPackageName();
        folderPath = mContext.getDatabasePath(DATABASE_NAME).getParent();
        filePath = mContext.getDatabasePath(DATABASE_NAME).getPath();
        copyDBFromAsset(mContext, DATABASE_NAME);
        open();
    }

    /**
     * Creates the helper and the database handle only once each, so calling this again is
     * harmless. getWritableDatabase opens the file at filePath, or creates it if the copy failed.
     */
    private void open(){
        if(mOpenHelper == null){
            mOpenHelper = new SQLiteOpenHelper(mContext,DATABASE_NAME, null, DATABASE_VERSION) {
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                      int newVersion) {
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Only logs. The schema comes from the copied file, and the reminder tables
                    // are added later by createNewTable or insertReminder.
                    System.out.println("Database.Database(...).new SQLiteOpenHelper() {...}.onCreate()");

                }

                // SQLite leaves foreign keys off unless asked, and weekday_table's cascade needs them.
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    db.setForeignKeyConstraintsEnabled(true);
                }
            };
        }
        if(mDatabase == null){
            mDatabase = mOpenHelper.getWritableDatabase();
        }
    }

    /**
     * Only the context of the first call is used. Later calls return the existing instance and
     * ignore their argument.
     */
    public static ReminderUtil newInstance(Context context){
        if(reminderUtil == null){
            reminderUtil = new ReminderUtil(context);
        }
        return reminderUtil;
    }


    /**
     * The hour may be null, but minutes and state may not. With AUTOINCREMENT, SQLite never reuses
     * the id of a deleted reminder.
     */
    public final String CREATEREMINDERTABLE = "create table IF NOT EXISTS " + NAME_TABLE_REMINDER + "("
            + REMINDER_ID + " integer primary key autoincrement, "
            + REMINDER_HOURS_COLUMN + " tinyint null, "
            + REMINDER_MINUTES_COLUMN +" tinyint not null, "
            + REMINDER_STATE +" tinyint not null) ;";

    /**
     * The composite primary key lets a weekday appear at most once per reminder. The cascade
     * deletes weekday rows with their reminder, which works because onConfigure turns foreign keys
     * on.
     */
    public final String CREATEWEEKDAYTABLE = "create table IF NOT EXISTS " + NAME_TABLE_WEEKDAY+ "("
            + REMINDER_ID + " integer "
            + " not null," + NAME_WEEKDAY_COLUMN + " tinyint not null, primary key ('"+REMINDER_ID+"', '"+NAME_WEEKDAY_COLUMN+"')," +
            "foreign key ("+ REMINDER_ID +") references "+ NAME_TABLE_REMINDER + " (" + REMINDER_ID + ") on delete cascade);";


    /**
     * Runs in two steps. It first removes an outdated file, then copies the asset if no file is
     * left. Copy errors are printed and swallowed, so the constructor carries on to open
     * regardless.
     */
    public void copyDBFromAsset(final Context mContext,  String dbName) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);

        // Example: the file exists and the stored version is absent, so the default 1 is compared
        // with 2. The file is deleted, and the next check finds it missing and copies again.
        if((isCheckDB(dbName) && prefs.getInt(KEY_DB_VER, 1) != DATABASE_VERSION)){
            File dbFile = new File(filePath);
            boolean isSuccess = dbFile.delete();
            if(!isSuccess){
                System.out.println("eo delete dc db");
            }
        }
        // This check runs again after the delete above, so a removed file is copied fresh in the
        // same call.
        if(!isCheckDB(dbName)){
            try {
                File folder = new File(folderPath);
                if (!folder.exists()) {
                    // The databases folder may not exist yet on a fresh install, and
                    // FileOutputStream needs it to.
                    folder.mkdirs();
                }
                AssetManager manager = mContext.getAssets();

                File f = new File(filePath);// destination
                FileOutputStream outStream = new FileOutputStream(f);
                // source
                InputStream inStream = manager.open(dbName);
                BufferedInputStream mBufferedInputStream = new BufferedInputStream(
                        inStream);
                int temp = 0;
                byte[] buffer = new byte[1024];
                // Copy the asset into the databases folder.

                while ((temp = mBufferedInputStream.read(buffer, 0, 1024)) != -1) {
                    outStream.write(buffer, 0, temp);
                }
                outStream.flush();
                outStream.close();
                inStream.close();
                mBufferedInputStream.close();

                // The version is recorded only after a full copy. If an exception is thrown
                // earlier, the stored version stays as it was.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(KEY_DB_VER,
                        DATABASE_VERSION);
                editor.commit();


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the file exists. The path is worked out again from the name, not read from the
     * filePath field.
     */
    private boolean isCheckDB(String dbName){
        String filePath = mContext.getDatabasePath(dbName).getPath();
        File f = new File(filePath);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks for the table by name in sqlite_master. The table name is placed directly into the SQL
     * text.
     */
    public boolean checkTableExist(String tableName){
        String query = "SELECT name FROM sqlite_master " +
                "WHERE type = 'table' AND name = '"+tableName+"'";

        Cursor cursor = mDatabase.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Makes sure both tables exist, inserts the reminder row, and then stores its weekdays under
     * the new row id. SQLiteDatabase.insert returns -1 on failure, and that value is passed on to
     * insertWeekdays and returned.
     */
    public int insertReminder(int hour, int minutes, int weekdays[], int state){
        long id = 0;
        if(!checkTableExist(NAME_TABLE_REMINDER)){
            mDatabase.execSQL(CREATEREMINDERTABLE);
        }

        if(!checkTableExist(NAME_TABLE_WEEKDAY)){
            mDatabase.execSQL(CREATEWEEKDAYTABLE);
        }

        ContentValues cv = new ContentValues();
        cv.put(REMINDER_HOURS_COLUMN,hour);
        cv.put(REMINDER_MINUTES_COLUMN,minutes);
        cv.put(REMINDER_STATE, state);
        id = mDatabase.insert(NAME_TABLE_REMINDER,null,cv);
        insertWeekdays((int)id,weekdays);
        return (int)id;
    }


    /**
     * Returns null, not an empty array, when the reminder has no weekday rows. Otherwise the array
     * length equals the row count, in cursor order.
     */
    public int[] getweekdays(int reminderId){
        String query = "select * from " + NAME_TABLE_WEEKDAY + " where "+REMINDER_ID+" = "+reminderId;
        Cursor cursor = mDatabase.rawQuery(query,null);
        int[] arrayWeekdays = null;
        if(cursor.getCount() > 0 &&  cursor.moveToFirst() == true){
            arrayWeekdays = new int[cursor.getCount()];
            int index = 0;
            do{
                arrayWeekdays[index] = cursor.getInt(cursor.getColumnIndex(NAME_WEEKDAY_COLUMN));
                index++;
            }while (cursor.moveToNext() == true);
        }
        cursor.close();
        return arrayWeekdays;
    }

    /**
     * Insert list weekdays which the alarm will be running
     * @param reminderId
     * @param weekdays
     */
    public void insertWeekdays(int reminderId, int[] weekdays){
        // Only values above zero are stored, so zero entries mark days that are off. For example,
        // {2, 0, 4} stores the rows 2 and 4. A null array throws on weekdays.length.
        for(int i = 0; i < weekdays.length; i++){
            if(weekdays[i] > 0){
                ContentValues cv = new ContentValues();
                cv.put(REMINDER_ID, reminderId);
                cv.put(NAME_WEEKDAY_COLUMN, weekdays[i]);
                mDatabase.insert(NAME_TABLE_WEEKDAY, null, cv);
            }
        }
    }

    /**
     * Removes every weekday row of the reminder and leaves the reminder row itself.
     */
    public void deleteWeekdays(int reminderId){
        mDatabase.delete(NAME_TABLE_WEEKDAY,REMINDER_ID  + " = "+ reminderId,null);
    }

    /**
     * Get all reminders
     * @return list reminder items
     */
    public ArrayList<ReminderItem> getListReminder(){
        // Makes sure the tables exist, so the select below works on a freshly copied database.
        createNewTable();
        ArrayList<ReminderItem> listReminderItems = new ArrayList<>();
        String query = "select * from " + NAME_TABLE_REMINDER ;
        Cursor cursor = mDatabase.rawQuery(query,null);
        if(cursor.getCount() > 0 &&  cursor.moveToFirst() == true){
            do{
                ReminderItem reminderItem = new ReminderItem();
                int reminderId = cursor.getInt(cursor.getColumnIndex(REMINDER_ID));
                // Runs one extra query per reminder. Days are null for a reminder with no weekday
                // rows.
                int[] weekdays = getweekdays(reminderId);
                reminderItem.setId(reminderId);
                reminderItem.setHour(cursor.getInt(cursor.getColumnIndex(REMINDER_HOURS_COLUMN)));
                reminderItem.setMinute(cursor.getInt(cursor.getColumnIndex(REMINDER_MINUTES_COLUMN)));
                reminderItem.setDays(weekdays);
                reminderItem.setState(cursor.getInt(cursor.getColumnIndex(REMINDER_STATE)));
                listReminderItems.add(reminderItem);
            }while (cursor.moveToNext() == true);
        }
        cursor.close();
        return  listReminderItems;
    }

    /**
     * Get an reminder by reminder's id
     * @param reminderId
     */
    public ReminderItem getReminder(int reminderId){
        // Returns null when no row matches. Only hour, minute, state and days are filled in. The
        // tables are not created here, so they must already exist.
        ReminderItem reminderItem = null;
        String query = "select * from " + NAME_TABLE_REMINDER +" WHERE " +REMINDER_ID + " = "+reminderId;
        Cursor cursor = mDatabase.rawQuery(query,null);
        if(cursor.getCount() > 0 &&  cursor.moveToFirst() == true){
            reminderItem = new ReminderItem();
            reminderItem.setHour(cursor.getInt(cursor.getColumnIndex(REMINDER_HOURS_COLUMN)));
            reminderItem.setMinute(cursor.getInt(cursor.getColumnIndex(REMINDER_MINUTES_COLUMN)));
            reminderItem.setState(cursor.getInt(cursor.getColumnIndex(REMINDER_STATE)));
            int[] weekdays = getweekdays(reminderId);
            reminderItem.setDays(weekdays);
        }
        cursor.close();
        return reminderItem;
    }

    /**
     * Update reminder:state
     * @param state
     */
    public void updateReminderState(int reminderId, int state){
        // An unknown id updates zero rows without any error.
        ContentValues cv = new ContentValues();
        cv.put(REMINDER_STATE, state);
        mDatabase.update(NAME_TABLE_REMINDER,cv,REMINDER_ID+ "="+reminderId,null);
    }

    /**
     * Update time of reminder
     * @param reminderId
     * @param hour
     * @param minute
     */
    public void updateReminderTime(int reminderId, int hour, int minute){
        // Changes only the time. The state and the weekday rows are left as they are.
        ContentValues cv = new ContentValues();
        cv.put(REMINDER_HOURS_COLUMN, hour);
        cv.put(REMINDER_MINUTES_COLUMN, minute);
        mDatabase.update(NAME_TABLE_REMINDER,cv,REMINDER_ID+ "="+reminderId,null);
    }

    /**
     * The delete has to come first, because the primary key would reject weekdays that are already
     * stored.
     */
    public void updateRepeatReminder(int reminderId, int[] weekdays){
        deleteWeekdays(reminderId);
        insertWeekdays(reminderId, weekdays);
    }

    /**
     * The reminder's weekday rows go with it through the foreign key cascade.
     */
    public void deleteReminder(int reminderId){
        mDatabase.delete(NAME_TABLE_REMINDER,REMINDER_ID +"="+reminderId, null);
    }

    /**
     * create 2 tables reminder and weekday_table
     */
    public void createNewTable(){
        // Uses the same checks as insertReminder. "IF NOT EXISTS" in the statements also makes a
        // repeated create harmless.
        if(!checkTableExist(NAME_TABLE_REMINDER)){
            mDatabase.execSQL(CREATEREMINDERTABLE);
        }

        if(!checkTableExist(NAME_TABLE_WEEKDAY)){
            mDatabase.execSQL(CREATEWEEKDAYTABLE);
        }
    }

    /**
     * Keeps rows whose foto is neither null nor empty and whose lang starts with the given value,
     * so "en" matches any lang beginning with "en". Columns 1, 2 and 4 are read by position from
     * SELECT *, so this depends on the table's column order. Any exception is swallowed and the
     * rows read so far are returned.
     */
    public ArrayList<ExerciseType> getAllExercisesType(String lang){
        ArrayList<ExerciseType> listExercises = new ArrayList<ExerciseType>();
        String selectQuery = "SELECT * FROM " + EXERCISE_TYPE + " WHERE " + FOTO
                + " is not null" + " AND " + FOTO
                + " != ''" + " AND lang LIKE '" + lang+"%'";

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    ExerciseType exercises = new ExerciseType();
                    exercises.setExerName(cursor.getString(1));
                    exercises.setExerIdImage(cursor.getString(2));
                    exercises.setExerIdType(cursor.getInt(4));
                    listExercises.add(exercises);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listExercises;
    }

    /**
     * Uses the same filter as getAllExercisesType but returns only the nume column, in cursor
     * order.
     */
    public ArrayList<String> getAllExercisesTypeName(String lang){
        ArrayList<String> listExercises = new ArrayList<String>();
        String selectQuery = "SELECT nume FROM " + EXERCISE_TYPE + " WHERE " + FOTO
                + " is not null" + " AND " + FOTO
                + " != ''" + " AND lang LIKE '" + lang+"%'";

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    String nume  = cursor.getString(0);
                    listExercises.add(nume);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listExercises;
    }

    /**
     * Joins exercises to their foto rows and filters by type and exact language. Rows are sorted
     * ascending by id_exercice for "en" and descending for any other language.
     */
    public ArrayList<Exercises> getAllExercises(String lang, int idtype){
        ArrayList<Exercises> listExercises = new ArrayList<Exercises>();
        String selectQuery;
        if(lang.equals("en")){
            selectQuery = "SELECT a.id, a.nume, a.id_exercice, b.name FROM " + EXERCISE + " a INNER JOIN "+FOTO+" b ON a.id_exercice = b.id_exercice WHERE a.id_type = "+idtype+" AND lang ='"+lang +"'"+" ORDER BY a.id_exercice ASC";
        }else {
            selectQuery = "SELECT a.id, a.nume, a.id_exercice, b.name FROM " + EXERCISE + " a INNER JOIN "+FOTO+" b ON a.id_exercice = b.id_exercice WHERE a.id_type = "+idtype+" AND lang ='"+lang +"'"+" ORDER BY a.id_exercice DESC";
        }

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Exercises exercise = new Exercises();
                    exercise.setId(cursor.getInt(0));
                    // The Java literal is a backslash followed by n. When a name contains it
                    // anywhere, the last two characters are dropped, so "Squat" followed by those
                    // two characters becomes "Squat".
                    if(cursor.getString(1).contains("\\n")){
                        exercise.setName(cursor.getString(1).substring(0, cursor.getString(1).length()-2));
                    }else {
                        exercise.setName(cursor.getString(1));
                    }
                    exercise.setIdExer(cursor.getInt(2));
                    exercise.setFoto(cursor.getString(3));
                    listExercises.add(exercise);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listExercises;
    }

    /**
     * Always returns a non-null object. Each joined row overwrites the same fields, so the last
     * row's values stay. With no rows, the object stays empty.
     */
    public Exercises getDetailExercise(int id ){
        Exercises exercise = new Exercises();
        String selectQuery = "SELECT a.nume, a.text , b.name, b.number, a.id_exercice FROM " + EXERCISE + " a INNER JOIN "+FOTO+" b ON a.id_exercice = b.id_exercice WHERE a.id =" + id  + " ORDER BY a.id_exercice ASC";

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {

                    if(cursor.getString(0).contains("\\n")){
                        exercise.setName(cursor.getString(0).substring(0, cursor.getString(0).length()-2));
                    }else {
                        exercise.setName(cursor.getString(0));
                    }
                    exercise.setContent(cursor.getString(1));
                    exercise.setFoto(cursor.getString(2));
                    exercise.setNumFoto(cursor.getInt(3));
                    exercise.setIdExer(cursor.getInt(4));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exercise;
    }

    public ArrayList<Categories> getAllCategories(String lang){
        ArrayList<Categories> categories = new ArrayList<Categories>();
        // The lang filter is an exact match, unlike the LIKE prefix used for exercise types.
        String selectQuery = "SELECT categ_name, image, id_categ FROM " + CATEGORIES_GUIDES + " WHERE lang ='"+lang +"'";

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Categories categorie = new Categories();
                    categorie.setName(cursor.getString(0));
                    categorie.setImage(cursor.getString(1));
                    categorie.setIdCate(cursor.getInt(2));
                    categories.add(categorie);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return categories;
    }

    public ArrayList<Days> getAllDays(String lang){
        ArrayList<Days> dayses = new ArrayList<Days>();
        // Columns are read in the order listed in the select: title, foto, nmb, id_day.
        String selectQuery = "SELECT title, foto, nmb, id_day FROM " + DAYS + " WHERE lang ='"+lang +"'";
        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try {
            if(cursor.getCount() > 0 && cursor.moveToFirst() == true){
                do {
                    Days day = new Days();
                    day.setTitle(cursor.getString(0));
                    day.setFoto(cursor.getString(1));
                    day.setNmb(cursor.getInt(2));
                    day.setIdDay(cursor.getInt(3));
                    dayses.add(day);
                } while (cursor.moveToNext() == true);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return dayses;
    }

    public ArrayList<Exercises> getAllExcerciseByDay(String lang, int id_categories, int idnumday, int dayindex){
        ArrayList<Exercises> exercises = new ArrayList<Exercises>();
        // A three-way join. The guides rows pick the exercises for one category, day count and day
        // index, and the order by b.id keeps the guides order. Names are returned as stored,
        // without the trimming done in getAllExercises.
        String selectQuery = "SELECT a.id, a.nume, c.name FROM " + EXERCISE + " a INNER JOIN " + GUIDES + " b ON a.id_exercice = b.id_exercices INNER JOIN "+FOTO+" c ON a.id_exercice = c.id_exercice WHERE a.lang ='"+lang +"' AND b.id_categ_guide ="+id_categories+ " AND b.id_num_days ="+idnumday+" AND b.day ="+dayindex+" ORDER BY b.id ASC";
        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try {
            if(cursor.getCount() > 0 && cursor.moveToFirst() == true){
                do {
                    Exercises exercise = new Exercises();
                    exercise.setId(cursor.getInt(0));
                    exercise.setName(cursor.getString(1));
                    exercise.setFoto(cursor.getString(2));

                    exercises.add(exercise);
                } while (cursor.moveToNext() == true);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exercises;
    }

    // custom workouts

    public ArrayList<UserCustom> getAllNameCustomWk(){
        // Reads the first three columns of workouts by position. nmb_days is read as a string.
        ArrayList<UserCustom> userCustoms = new ArrayList<UserCustom>();
        String selectQuery = "SELECT * FROM " + WORKOUTS + " ORDER BY id";
        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try {
            if(cursor.getCount() > 0 && cursor.moveToFirst() == true){
                do {
                    UserCustom userCustom = new UserCustom();
                    userCustom.setId(cursor.getInt(0));
                    userCustom.setNume(cursor.getString(1));
                    userCustom.setNmb_days(cursor.getString(2));
                    userCustoms.add(userCustom);
                } while (cursor.moveToNext() == true);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return userCustoms;
    }

    public ArrayList<CustomItem> getDetailCustomById(int id, String lang){
        ArrayList<CustomItem> customItems = new ArrayList<CustomItem>();
        // The workout id and language filters sit in the ON clause. For an inner join this gives
        // the same rows as a WHERE clause. Results are sorted by day, then by row id.
        String selectQuery = "SELECT a.id, a.day, a.id_exercices, b.nume, c.name, b.id, a.id_workouts "+ "FROM "
                + WORK_CUSTOM + " a JOIN "+ EXERCISE +" b ON a.id_exercices = b.id_exercice AND "
                + "a.id_workouts = "+id+" AND b.lang ='"+lang +"' JOIN "+FOTO +" c "+
                "ON a.id_exercices = c.id_exercice ORDER BY a.day,a.id";
        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try {
            if(cursor.getCount() > 0 && cursor.moveToFirst() == true){
                do {
                    CustomItem item = new CustomItem();
                    item.setId(cursor.getInt(0));
                    // day is read as a string and parsed. A non-numeric value throws, the catch
                    // ends the loop, and only the items read so far are returned.
                    item.setDay(Integer.parseInt(cursor.getString(1)));
                    item.setId_exercise(cursor.getInt(2));
                    item.setNume(cursor.getString(3));
                    item.setImage(cursor.getString(4));
                    item.setId_detail(cursor.getInt(5));
                    item.setId_workout(cursor.getInt(6));
                    customItems.add(item);
                } while (cursor.moveToNext() == true);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return customItems;

    }

    /**
     * An unknown id updates nothing without any error.
     */
    public void updateCustomWk(int id, String name , String day){
        ContentValues cv = new ContentValues();
        cv.put("nume", name);
        cv.put("nmb_days", day);
        mDatabase.update(WORKOUTS,cv, "id = "+ id, null);
    }

    /**
     * The new row id is not returned. getIdCustom can find it from the same name and day count.
     */
    public void saveCustomWk(String name , String day){
        ContentValues cv = new ContentValues();
        cv.put("nume", name);
        cv.put("nmb_days", day);
        mDatabase.insert(WORKOUTS,null, cv);

    }

    /**
     * The title is bound as a query argument, while nmb is placed directly into the SQL. With the
     * descending order, the newest matching workout wins, and 0 is returned when none matches.
     */
    public int getIdCustom(String title, int nmb){
        int k = 0;
        String selectQuery = "SELECT id FROM "+ WORKOUTS +" WHERE nume = ? AND nmb_days = " + nmb + " ORDER BY id DESC";

        Cursor cursor = mDatabase.rawQuery(selectQuery, new String[]{String.valueOf(title)});
        try {
            if(cursor.getCount() > 0 && cursor.moveToFirst() == true){

                k = cursor.getInt(0);
            }

        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return  k;
    }

    public boolean deleteCustomWk(int id) {
        // True when at least one row was deleted.
        return mDatabase.delete(WORKOUTS, "id="+id, null) > 0;
    }

    /**
     * Runs one delete per id in the list. This removes only the workouts rows; their exercise rows
     * in work_custom are removed by deleteAllExerciseByAcc.
     */
    public void deleteArrCustomWk(ArrayList<Integer> arrayList){
        for(int i = 0 ; i < arrayList.size() ; i++ ){
            mDatabase.delete(WORKOUTS,"id = "+String.valueOf(arrayList.get(i)),null);
        }
    }

    /**
     * Removes every work_custom row of one workout and returns true when any row was deleted.
     */
    public boolean deleteAllExercise(int id_workouts) {
        return mDatabase.delete(WORK_CUSTOM, "id_workouts="+id_workouts, null) > 0;
    }

    public void deleteAllExerciseByAcc(ArrayList<Integer> id_workouts){
        for(int i = 0 ; i < id_workouts.size() ; i++ ){
            mDatabase.delete(WORK_CUSTOM,"id_workouts = "+String.valueOf(id_workouts.get(i)),null);
        }
    }

    /**
     * Inserts one row per item with day, exercise id and workout id. The item's own id is not
     * written, so SQLite assigns the row id. An empty list writes nothing.
     */
    public void saveAllExercise(ArrayList<CustomItem> id_ex){
        for(int i = 0 ; i < id_ex.size() ; i++ ){
            ContentValues cv = new ContentValues();
            cv.put("day", id_ex.get(i).getDay());
            cv.put("id_exercices", id_ex.get(i).getId_exercise());
            cv.put("id_workouts", id_ex.get(i).getId_workout());
            mDatabase.insert(WORK_CUSTOM,null, cv);
        }
    }

}
