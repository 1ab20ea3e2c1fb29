package com.priterix.youtubemaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.priterix.youtubemaker.iap.iapvar;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens the editor on a real video, as HomeActivity does, once the device reports its media facts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class EditorTestBase {
    ActivityController<EditFixActivity> controller;
    EditFixActivity editor;
    File video;

    @After
    public void resetFlags() {
        iapvar.font_v1 = iapvar.watermark_v1 = iapvar.sound_v1 = iapvar.filter_v1 = iapvar.overlay_v1 = iapvar.allproduct_v1 = false;
    }

    /** Says what the device reports for a media file: its length for MediaPlayer. */
    static void mediaInfo(String path, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** A 4 s 160x120 video with sound; the editor shows one thumbnail a second. */
    EditFixActivity openEditor() throws Exception {
        return openEditor(true);
    }

    /** The same video; without thumbnail the device gives no frame from its middle, so no thumbnail is made of it. */
    EditFixActivity openEditor(boolean thumbnail) throws Exception {
        video = TestMedia.video(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4"), 4, true);
        String path = video.getPath();
        DataSource ds = DataSource.toDataSource(path);
        mediaInfo(path, 4000);
        Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(ds, 1, frame);
        if (thumbnail) ShadowMediaMetadataRetriever.addFrame(ds, 2000000, frame);
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        return start();
    }

    /** Starts the editor on the video, as HomeActivity does, and waits until every thumbnail holds its own frame. */
    EditFixActivity start() throws Exception {
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(EditFixActivity.class,
                new Intent().putExtra("uri", video.getPath())).setup();
        editor = controller.get();
        waitFrames(() -> editor.ImageArray.size() == 4 && editor.ImageArrayBit.get(3) != editor.ImageArrayBit.get(0));
        return editor;
    }

    /** Like TestMedia.waitFor, but lets the clock run on too, so posts behind a pending layout run. */
    static void waitFrames(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idle(16);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A touch on the screen at x, y, dt ms after the gesture began. */
    void touch(int action, float x, float y, long dt) {
        long now = SystemClock.uptimeMillis();
        editor.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + dt, action, x, y, 0));
    }

    /** A finger drag on the screen from x, y by dx, dy. */
    void drag(float x, float y, float dx, float dy) {
        idle(32);
        touch(MotionEvent.ACTION_DOWN, x, y, 0);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy, 10);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy, 20);
        idle(100);
    }

    /** Drags the timeline's empty lower band (screen y 948) so the given second lies under the centre line (x 360, 140 px a second). */
    void scrollTo(float second) {
        drag(600, 948, 360 - 140 * second - editor.ImageArray.get(0).getX(), 0);
    }

    /** Lets the main looper's clock run on in frame-sized steps, so the watermark's endless animation advances with it. */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
