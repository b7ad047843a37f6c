/*
 * Drives the exercise detail and video screens under Robolectric. The detail screen for detail id
 * 109 shows the Squat text, and its play button hands exercise id 9, the title and the shown text
 * to the video screen. The video screen plays a file named after the exercise id and follows the
 * activity's pause and resume. Its timer dialog starts a countdown, which a later pick replaces;
 * formatTime turns milliseconds into "mm : ss".
 */
package com.cyribex.yoplus.cyribex;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyribex.yoplus.cyribex.details.DetailExerciseActivity;
import com.cyribex.yoplus.cyribex.details.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExerciseTest extends AppTest {

    /**
     * These extras match what the detail screen sends for Squat, so the video screen can be built
     * on its own.
     */
    private Intent video() {
        return new Intent(context, PlayVideoActivity.class).putExtra("id", 9).putExtra("title", "Squat").putExtra("content", "Bend");
    }

    @Test
    public void detailShowsTheExerciseAndOpensItsVideo() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) start(new Intent(context, DetailExerciseActivity.class).putExtra("id", 109));
        assertEquals("Squat", detail.getSupportActionBar().getTitle());
        TextView content = detail.findViewById(R.id.content_exercise);
        assertEquals("Bend your knees and hips as if to sit, then stand up.", content.getText().toString());

        detail.findViewById(R.id.btn_play).performClick();
        Intent video = next(detail);
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(9, video.getIntExtra("id", 0));
        assertEquals("Squat", video.getStringExtra("title"));
        // The instructions are passed on as shown, not reread from the database.
        assertEquals(content.getText().toString(), video.getStringExtra("content"));
    }

    @Test
    public void videoPlaysItsFileAndResumesAfterPause() {
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, video()).setup();
        PlayVideoActivity screen = controller.get();
        ShadowVideoView shadow = shadowOf((VideoView) screen.findViewById(R.id.myvideoview));
        // The file is named by exercise id 9, not detail id 109, and lives in the app's external
        // files directory.
        assertEquals(screen.getExternalFilesDir(null) + "/9.mp4", shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    /**
     * Opens the duration dialog by clicking the timer text, then presses one of the dialog's
     * buttons.
     */
    private static void pick(TextView timer, int button) {
        timer.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    /**
     * Moves the main looper's clock forward, so posted countdown ticks run without real waiting.
     */
    private static void wait(int millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void timerCountsDownAndANewPickReplacesIt() throws Exception {
        PlayVideoActivity screen = (PlayVideoActivity) start(video());
        TextView timer = screen.findViewById(R.id.txtTimer);
        pick(timer, R.id.btn_30s);
        // After 5.5 s of a 30 s countdown, the display reads 24 or 25 seconds.
        wait(5500);
        // Each tick may land a millisecond short of the whole second.
        assertTrue(timer.getText().toString().matches("00 : 2[45]"));

        // Picking 45 s cancels the running countdown. After 2.7 s it reads 42 or 43, and once it
        // ends it shows "00:00" without the spaces used while running.
        pick(timer, R.id.btn_45s);
        wait(2700);
        assertTrue(timer.getText().toString().matches("00 : 4[23]"));
        wait(45000);
        assertEquals("00:00", timer.getText().toString());

        // 95000 ms is 1 min 35 s. 29999 ms rounds down to 29 s. 3725000 ms is 1 h 2 min 5 s, and
        // it shows as "02 : 05" because hours are left out.
        assertEquals("01 : 35", screen.formatTime(95000));
        assertEquals("00 : 29", screen.formatTime(29999));
        assertEquals("02 : 05", screen.formatTime(3725000));
    }
}
