/*
 * Shows the day entries for the current language and opens DetailPerWeekExerciseActivity for the
 * tapped one. It passes on the workout id from its own intent, a 1-based position and that row's
 * title. The rows come from ReminderUtil.newInstance(this).getAllDays. For users who are not
 * premium, it also loads a banner, made visible once it loads, and an interstitial ad. The
 * interstitial is shown on every third item click, counted in Utils.mCount, and reloaded after
 * each close.
 */
package com.cyribex.yoplus.cyribex.details;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyribex.yoplus.cyribex.R;
import com.cyribex.yoplus.cyribex.Utils;
import com.cyribex.yoplus.cyribex.adapters.DaysPerWeekAdapter;
import com.cyribex.yoplus.cyribex.items.Days;
import com.cyribex.yoplus.cyribex.reminder.ReminderUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DetailCategoriesActivity extends AppCompatActivity {

    ListView listView;
    String title;
    int id_workout;
    ReminderUtil mDbHelper;
    ArrayList<Days> dayses = new ArrayList<>();
    /**
     * Holds the activity so the anonymous listeners can reach it where this would mean the
     * listener.
     */
    final Context mContext = this;

    private InterstitialAd mPopupAd;
    public AdView mBannerAd;
    private AdRequest mAdRequest;
    /**
     * Set only in the banner's onAdLoaded, so showBannerAd shows nothing before a banner has
     * arrived.
     */
    private boolean isShowBanner = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_fragment);

        listView = findViewById(R.id.lv_fm_exercise);

        // animation the listview
        findViewById(R.id.lv_fm_exercise).animate()
                .x(1000.0f)
                .setDuration(1);

        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.animate()
                        .x(0.0f)
                        .setDuration(500);
            }
        }, 200);

        // Get the data passed by the caller
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras. getInt returns 0 if id_workout is absent.
        id_workout = extras.getInt("id_workout");
        title = extras.getString("title");

        // Set the title and home back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mDbHelper = ReminderUtil.newInstance(this);

        // Get all data from the data Days
        dayses = mDbHelper.getAllDays(Utils.getLang());

        DaysPerWeekAdapter daysAdapter = new DaysPerWeekAdapter(this, dayses);

        listView.setAdapter(daysAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(DetailCategoriesActivity.this, DetailPerWeekExerciseActivity.class);
                intent.putExtra("id_workout", id_workout);
                // The row position is 0-based, so the first row sends id_weektype 1 and the third
                // sends 3.
                intent.putExtra("id_weektype", position + 1);
                intent.putExtra("title", dayses.get(position).getTitle());
                startActivity(intent);

                // Show the ads on every third click on an item
                if (!Utils.getUserPremium(mContext)) {
                    // mCount is static on Utils, so the count carries over across instances of
                    // this activity.
                    Utils.mCount ++;
                    // Example: clicks 1 and 2 show nothing, click 3 gives mCount 3, which is
                    // divisible by 3, so the ad shows; the next one shows on click 6.
                    if (Utils.mCount % 3 == 0)
                        // Show ads
                        showPopupAd();
                }
            }
        });

        // For premium users both ad fields stay null, so showBannerAd and showPopupAd do nothing.
        if (!Utils.getUserPremium(mContext)) {

            //Load the banner ads
            mBannerAd = findViewById(R.id.banner_AdView);
            mBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    isShowBanner = true;
                    showBannerAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
            // The listener is set before loadAd so that a quick onAdLoaded is not missed.
            requestNewBannerAd();

            //Load the popup ads
            mPopupAd = new InterstitialAd(this);
            mPopupAd.setAdUnitId(getResources().getString(R.string.popup_ad_unit_id));
            mPopupAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // An interstitial is shown only once, so a new one is loaded after each close,
                    // ready for a later third click.
                    requestNewPopupAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    System.out.print("popup ad is loaded");
                }
            });
            requestNewPopupAd();
        }
    }

    //Show the banner ad
    public void showBannerAd(){
        if (mBannerAd != null) {
            if (isShowBanner){
                mBannerAd.setVisibility(View.VISIBLE);
            }
        }
    }

    //Call the banner ad
    public void requestNewBannerAd() {
        // mAdRequest is shared by the banner and the popup; each request builds a fresh one.
        mAdRequest = new AdRequest.Builder().build();
        mBannerAd.loadAd(mAdRequest);
    }

    //Show the popup ad
    public void showPopupAd() {
        if (mPopupAd !=null) {
            mPopupAd.show();
        }
    }

    //Call the popup ad
    public void requestNewPopupAd() {
        mAdRequest = new AdRequest.Builder().build();
        mPopupAd.loadAd(mAdRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // enable the back button
        switch (item.getItemId()) {

            case android.R.id.home:
                // The up button finishes this activity and returns to the one below it on the back
                // stack.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
