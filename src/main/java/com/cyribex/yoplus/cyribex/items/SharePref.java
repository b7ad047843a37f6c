/*
 * Static helpers over the private SharedPreferences file "fitness", storing a long under
 * "enter_app" and a boolean under "never". Each call fetches the preferences again from the given
 * context and keeps them in the static field. Writes use commit, which writes to storage
 * synchronously before returning. Unset keys read back as -1 and false.
 */
package com.cyribex.yoplus.cyribex.items;

import android.content.Context;
import android.content.SharedPreferences;

public  class SharePref {

    public static final String My_PREFERENCES = "fitness";
    /**
     * Overwritten on every helper call, so it holds whichever instance was fetched last.
     */
    public static SharedPreferences sharedpreferences;

    public static final String KEY_ENTER_APP = "enter_app";
    public static final String KEY_NEVER = "never";


    public static SharedPreferences getInstance(Context mContext) {
        return mContext.getSharedPreferences(My_PREFERENCES, Context.MODE_PRIVATE);
    }



    public static long getEnterApp(Context mContext) {
        sharedpreferences = getInstance(mContext);
        // -1 is returned when no value has been stored yet, so callers can tell "never set" apart
        // from a real stored value.
        return sharedpreferences.getLong(KEY_ENTER_APP, -1);
    }

    public static void setEnterApp(Context mContext, long times) {
        sharedpreferences = getInstance(mContext);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(KEY_ENTER_APP, times);
        // commit blocks the calling thread until the write finishes; its success result is ignored
        // here.
        editor.commit();
    }
    public static boolean getNever(Context mContext) {
        sharedpreferences = getInstance(mContext);
        return sharedpreferences.getBoolean(KEY_NEVER, false);
    }

    public static void setNever(Context mContext, boolean never) {
        sharedpreferences = getInstance(mContext);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(KEY_NEVER, never);
        editor.commit();
    }

}
