/*
 * Plays a local MP4 chosen by the "id" extra, stretched to the screen size and looping, and pauses
 * and resumes it with the activity. Tapping the timer label opens a dialog that starts a countdown
 * of 30 to 180 seconds and shows it in that label. The fields myCountDownTimer and time are shared
 * by the dialog buttons, the up button and onDestroy, and only one countdown runs at a time. For
 * users who are not premium, an interstitial ad is loaded in onCreate, reloaded after each close,
 * and shown on every back press that makes the counter in Utils even.
 */
package com.cyribex.yoplus.cyribex.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyribex.yoplus.cyribex.R;
import com.cyribex.yoplus.cyribex.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class PlayVideoActivity extends AppCompatActivity {
    VideoView myVideoView;
    int id;
    String title, content;
    /**
     * Last chosen countdown length in milliseconds; it stays 0 until a duration button in the
     * dialog is tapped.
     */
    long time = 0;
    TextView txtTimer;
    MyCountDownTimer myCountDownTimer;
    /**
     * Set only by onPause, so onResume restarts playback only after a real pause and not on the
     * first resume after onCreate.
     */
    private boolean paused = false;
    final Context mContext = this;
    /**
     * Stays null for premium users because it is created only inside the premium check in
     * onCreate, so every use must check for null.
     */
    private InterstitialAd mPopupAd;
    private AdRequest mAdRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video);
        myVideoView = findViewById(R.id.myvideoview);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, and that id then names the file 0.mp4.
        id = extras.getInt("id");
        title = extras.getString("title");
        content = extras.getString("content");

        // The action bar is null under themes without one; the up arrow enabled here comes back to
        // onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        txtTimer = findViewById(R.id.txtTimer);
        txtTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewDialog alert = new ViewDialog();
                alert.showDialog(PlayVideoActivity.this);
            }
        });
        setupVideoView();

        if (!Utils.getUserPremium(mContext)) {
            mPopupAd = new InterstitialAd(this);
            mPopupAd.setAdUnitId(getResources().getString(R.string.popup_ad_unit_id));
            // An interstitial can be shown only once per load, so onAdClosed fetches the next one;
            // the other callbacks only pass through to the superclass or print a message.
            mPopupAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewPopupAd();
                }

                @Override

                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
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
            // First load; it must come after setAdListener so that the load callbacks reach the
            // listener.
            requestNewPopupAd();
        }
    }

    /**
     * Sizes the view to the display in pixels, then plays externalFilesDir/<id>.mp4 (id 7 gives
     * ".../7.mp4"); if that directory is null or its path is empty, no URI is set and nothing
     * plays.
     */
    private void setupVideoView() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Stretch the video view over the whole screen
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) myVideoView.getLayoutParams();
        lp.width = displaymetrics.widthPixels;
        lp.height = displaymetrics.heightPixels;
        myVideoView.setLayoutParams(lp);
        File externalFilesDirectory = getExternalFilesDir(null);
        if (externalFilesDirectory != null && externalFilesDirectory.toString().length() > 0) {
            myVideoView.setVideoURI(Uri.parse(externalFilesDirectory.toString() + "/" + id + ".mp4"));
            myVideoView.start();
        }
        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping makes the clip restart by itself, so the screen never reaches an
                // end-of-video state.
                mp.setLooping(true);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean back = false;
        switch (item.getItemId()) {
            // Cancels any running countdown before leaving, then goes through onBackPressed, which
            // can also show the ad.
            case android.R.id.home:
                if (myCountDownTimer != null) {
                    myCountDownTimer.cancel();
                }
                onBackPressed();
                back = true;
                break;
            default:
                back= super.onOptionsItemSelected(item);
        }
        return back;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused=true;
        if(myVideoView!=null)
            myVideoView.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            if(myVideoView!=null) {
                myVideoView.start();
                // The flag is cleared only when the view exists, so a null view leaves the next
                // resume still marked as paused.
                paused=false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running timer would go on writing to this screen's views after it is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Inner (non-static) class so its callbacks can write to this activity's txtTimer; each onTick
     * gets the milliseconds still left.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txtTimer.setText(formatTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            txtTimer.setText("00:00");
        }
    }

    /**
     * Turns milliseconds into "MM : SS", dropping whole hours: 95000 gives 95 s, so minute 1 and
     * second 35, and returns "01 : 35"; 3725000 gives 62 minutes, wrapped to "02 : 05".
     */
    public String formatTime(long millis) {
        // Integer division truncates, so a tick at 29998 ms shows "00 : 29", not 30.
        long second = (millis / 1000);
        long minute = (second / 60);


        second = second % 60;
        minute = minute % 60;
        String sec = String.valueOf(second);
        String min = String.valueOf(minute);
        System.out.println(min);
        // Only values under 10 get a leading zero, which keeps both parts two digits wide for 0 to
        // 59.
        if (second < 10) {
            sec = "0" + second;
        }
        if (minute < 10) {
            min = "0" + minute;
        }

        return min + " : " + sec;

    }
    /**
     * Builds a new dialog on every call; each duration button dismisses it, stores the length in
     * time, and replaces the running countdown with a new one that ticks once per second.
     */
    public class ViewDialog {
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            // Must run before setContentView, because Android rejects window features requested
            // after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Back or an outside tap closes the dialog and leaves any running countdown as it was,
            // the same as the cancel button.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.pick_timer_layout);
            TextView btn_30s = dialog.findViewById(R.id.btn_30s);
            TextView btn_45s = dialog.findViewById(R.id.btn_45s);
            TextView btn_60s = dialog.findViewById(R.id.btn_60s);
            TextView btn_90s = dialog.findViewById(R.id.btn_90s);
            TextView btn_120s = dialog.findViewById(R.id.btn_120s);
            TextView btn_180s = dialog.findViewById(R.id.btn_180s);
            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_30s.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    time = 30000;
                    // The old timer is cancelled before its reference is replaced; otherwise two
                    // timers would write to txtTimer at once, and the old one could no longer be
                    // cancelled.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    myCountDownTimer = new MyCountDownTimer(time, 1000);
                    myCountDownTimer.start();

                }
            });
            btn_45s.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    time = 45000;
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    myCountDownTimer = new MyCountDownTimer(time, 1000);
                    myCountDownTimer.start();
                }
            });
            btn_60s.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    time = 60000;
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    myCountDownTimer = new MyCountDownTimer(time, 1000);
                    myCountDownTimer.start();

                }
            });
            btn_90s.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    time = 90000;
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    myCountDownTimer = new MyCountDownTimer(time, 1000);
                    myCountDownTimer.start();

                }
            });
            btn_120s.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    time = 120000;
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    myCountDownTimer = new MyCountDownTimer(time, 1000);
                    myCountDownTimer.start();

                }
            });
            btn_180s.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    time = 180000;
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    myCountDownTimer = new MyCountDownTimer(time, 1000);
                    myCountDownTimer.start();

                }

            });
            dialog.show();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!Utils.getUserPremium(mContext)) {
            Utils.mCount++;
            if (Utils.mCount % 2 == 0) {
                showPopupAd();
            }
        }
    }

    /**
     * The null check covers premium users, for whom onCreate never creates the ad.
     */
    public void showPopupAd() {
        if (mPopupAd != null) {
            mPopupAd.show();
        }
    }

    /**
     * Dereferences mPopupAd with no null check; it is called only from onCreate after the ad is
     * created and from that ad's own onAdClosed.
     */
    public void requestNewPopupAd() {
        mAdRequest = new AdRequest.Builder().build();
        mPopupAd.loadAd(mAdRequest);
    }
}
