/*
 * Robolectric tests of TrimAudioActivity, which opens with a file path in the "uri" extra and a
 * length in milliseconds in "dur". The first test makes a real 75 s tone with ffmpeg, picks a span
 * by tapping the range bar, plays it on the shadow media player, and checks that Done returns
 * RESULT_OK with the cut file and its length. The second test gives the activity a file ffmpeg
 * cannot read and recreates the activity, then checks that a failed cut only hides the progress
 * dialog.
 */
package com.priterix.youtubemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * A fixed 360x640dp xhdpi screen gives the views real sizes and a density of 2, which touch needs
 * to find the bar's ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrimAudioActivityTest {

    /** Touches the range bar where a value lies (the bar is padded by 16dp on each side). */
    private static void touch(View bar, float value, float max) {
        float pad = 16 * bar.getResources().getDisplayMetrics().density;
        // With density 2 the pad is 32 px, so on a bar 500 px wide, value 3.5 of 75 gives x = 32 +
        // 436 × 3.5 / 75 ≈ 52.3.
        float x = pad + (bar.getWidth() - 2 * pad) * value / max;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0));
        }
    }

    @Test
    public void doneCutsChosenSpan() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "music/song.mp3");
        song.getParentFile().mkdirs();
        TestMedia.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=75", song.getPath());
        TrimAudioActivity trim = Robolectric.buildActivity(TrimAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrimAudioActivity.class)
                        .putExtra("uri", song.getPath()).putExtra("dur", 75900)).setup().get();
        TextView min = trim.findViewById(R.id.textMin1), max = trim.findViewById(R.id.textMax1);
        assertEquals("00:00 01:15 song.mp3", min.getText() + " " + max.getText() + " " + ((TextView) trim.findViewById(R.id.tv_file)).getText());
        View bar = trim.findViewById(R.id.rangeSeekbar1);
        touch(bar, 3.5f, 75);
        // The span from 00:03 to 01:05 is 62 s, the length later checked as 62000 ms and in the
        // cut file.
        touch(bar, 65.5f, 75);
        assertEquals("00:03 01:05", min.getText() + " " + max.getText());
        // Registers the song's path with the shadow player as 75900 ms long and prepared with no
        // delay, so play can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(75900, 0));
        trim.findViewById(R.id.iv_play).performClick();
        assertEquals(View.VISIBLE, trim.findViewById(R.id.iv_stop).getVisibility());
        // Moving the main looper's clock on by the span's 62 s should end playback and bring the
        // play icon back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals(View.VISIBLE, trim.findViewById(R.id.iv_play).getVisibility());

        trim.findViewById(R.id.iv_done).performClick();
        // Done runs the FFmpeg stub, which calls the real ffmpeg, and waitFor drives the looper
        // until the activity finishes.
        TestMedia.waitFor(trim::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        Intent result = shadowOf(trim).getResultIntent();
        assertEquals(62000, result.getIntExtra("dur", 0));
        File cut = new File(result.getStringExtra("uri"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp").getAbsolutePath(), cut.getParent());
        // The cut's audio, measured by ffprobe, must match the span within 0.1 s.
        assertEquals(62.0, TestMedia.audioSeconds(cut), 0.1);
    }

    @Test
    public void recreationKeepsFileAndLengthAndAFailedCutClosesItsProgress() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "music/broken.mp3");
        broken.getParentFile().mkdirs();
        // Three bytes are not audio, so ffmpeg fails on this file.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        ActivityController<TrimAudioActivity> controller = Robolectric.buildActivity(TrimAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrimAudioActivity.class)
                        .putExtra("uri", broken.getPath()).putExtra("dur", 75900)).setup().recreate();
        TrimAudioActivity trim = controller.get();
        assertEquals("00:00 01:15 broken.mp3", ((TextView) trim.findViewById(R.id.textMin1)).getText() + " "
                + ((TextView) trim.findViewById(R.id.textMax1)).getText() + " " + ((TextView) trim.findViewById(R.id.tv_file)).getText());
        trim.findViewById(R.id.iv_done).performClick();
        // A failed cut must hide the progress dialog and leave the activity open.
        TestMedia.waitFor(() -> !trim.progressExport.isShowing());
        assertFalse(trim.isFinishing());
    }
}
