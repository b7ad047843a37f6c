package com.cyribex.yoplus.cyribex;

import android.content.Context;

import com.cyribex.yoplus.cyribex.items.SharePref;

import java.util.Locale;

/**
 * What every screen shares: the click counter behind the interstitials, the catalogue language
 * and the premium flag.
 */
public class Utils {

    public static final String KEY_PREMIUM = "premium";

    /**
     * Counts exercise and plan taps and back presses from the video, across screens.
     */
    public static int mCount = 0;

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The app has no purchase flow, so the flag reads false until something stores it in the
     * "fitness" preferences.
     */
    public static boolean getUserPremium(Context mContext) {
        return SharePref.getInstance(mContext).getBoolean(KEY_PREMIUM, false);
    }
}
