/*
 * Checks ad display on the plans screen and the video screen under Robolectric, where each shown
 * interstitial appears as a toast. shownAfterTaps records the cumulative toast count after each of
 * three taps on the first plan row. A free user sees the banner and an interstitial on the third
 * tap only. On the video, the first back press adds no toast and the second adds one. With the
 * premium flag stored, the banner is gone, no toast appears and Utils.mCount stays 0.
 */
package com.cyribex.yoplus.cyribex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyribex.yoplus.cyribex.details.DetailCategoriesActivity;
import com.cyribex.yoplus.cyribex.details.PlayVideoActivity;
import com.cyribex.yoplus.cyribex.items.SharePref;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AdsTest extends AppTest {

    private Activity plans() throws Exception {
        // Opens DetailCategoriesActivity for category 1, whose lv_fm_exercise list and
        // banner_AdView these tests read.
        return start(new Intent(context, DetailCategoriesActivity.class).putExtra("id_workout", 1).putExtra("title", "Beginner"));
    }

    /** How many interstitials were shown after each of three plan taps. */
    private static String shownAfterTaps(Activity screen) {
        ListView list = screen.findViewById(R.id.lv_fm_exercise);
        StringBuilder shown = new StringBuilder();
        // The toast count is cumulative, so "001" means nothing after taps one and two and one
        // interstitial after the third.
        for (int i = 0; i < 3; i++) {
            click(list, 0);
            idle();
            shown.append(ShadowToast.shownToastCount());
        }
        return shown.toString();
    }

    @Test
    public void freeUserSeesTheBannerAndEveryThirdTapAnInterstitial() throws Exception {
        Activity screen = plans();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner_AdView).getVisibility());
        assertEquals("001", shownAfterTaps(screen));
        assertEquals(InterstitialAd.SHOWN_TEXT, ShadowToast.getTextOfLatestToast());

        // The video shows one on every second back press.
        Utils.mCount = 0;
        Activity video = start(new Intent(context, PlayVideoActivity.class).putExtra("id", 9));
        video.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        video.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void premiumUserSeesNoAds() throws Exception {
        assertFalse(Utils.getUserPremium(context));
        // commit writes synchronously, so the plans screen started next already reads premium as
        // true.
        SharePref.getInstance(context).edit().putBoolean(Utils.KEY_PREMIUM, true).commit();
        Activity screen = plans();
        assertEquals(View.GONE, screen.findViewById(R.id.banner_AdView).getVisibility());
        assertEquals("000", shownAfterTaps(screen));
        // The premium path never advances the shared counter.
        assertEquals(0, Utils.mCount);
    }
}
