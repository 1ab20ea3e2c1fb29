/*
 * Robolectric tests that drive the video editor activity through its real views and touch input,
 * checking the timeline maths, text overlays, purchase gating and player lifecycle. Helpers from
 * the base class open the editor, scroll the timeline to a time, send touches and advance the main
 * looper. The helpers here build on them to add texts, tap list rows and read dialogs. The
 * assertions use a scale of 140 px per second, and at scroll time t a bar starting at t sits at x
 * 360; for example, start 1.5 s at time 0 gives 360 + 210 = 570.
 */
package com.priterix.youtubemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priterix.youtubemaker.application.LogoApplication;
import com.priterix.youtubemaker.custom.FrameLayout2;
import com.priterix.youtubemaker.iap.iapvar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Locale;

public class EditFixActivityTest extends EditorTestBase {
    private View v(int id) {
        return editor.findViewById(id);
    }

    /** The centre of a view on screen. */
    private static float[] at(View view) {
        int[] p = new int[2];
        view.getLocationOnScreen(p);
        // Screen coordinates, the same space drag is given by dragFrom.
        return new float[]{p[0] + view.getWidth() / 2, p[1] + view.getHeight() / 2};
    }

    private void dragFrom(View view, float dx, float dy) {
        float[] c = at(view);
        drag(c[0], c[1], dx, dy);
    }

    private Dialog dialog() {
        // Dialogs appear after posted work, so the looper runs for 200 ms before the latest one is
        // taken.
        idle(200);
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    /** Text tool, label typed, OK; the font panel then shows until done(). */
    private TextView addText(String label) {
        v(R.id.iv_texttool).performClick();
        Dialog d = dialog();
        type(d, R.id.label_field, label);
        d.findViewById(R.id.d_check).performClick();
        idle(300);
        // An empty label creates no text, so there is nothing to return.
        return label.isEmpty() ? null : editor.TextArray.get(editor.TextArray.size() - 1);
    }

    private void done() {
        v(R.id.tv_fontdone).performClick();
        idle(50);
    }

    private Dialog doubleTap(TextView t) {
        // Uses the TextView's own x and y plus half its size, in its parent's coordinates rather
        // than screen ones.
        float x = t.getX() + t.getWidth() / 2, y = t.getY() + t.getHeight() / 2;
        // Two down/up pairs 100 ms apart form a double tap for the editor's gesture handling.
        touch(MotionEvent.ACTION_DOWN, x, y, 0);
        touch(MotionEvent.ACTION_UP, x, y, 30);
        touch(MotionEvent.ACTION_DOWN, x, y, 100);
        touch(MotionEvent.ACTION_UP, x, y, 130);
        return dialog();
    }

    private void tapRow(int listId, int position) {
        RecyclerView list = (RecyclerView) v(listId);
        // Scrolling first gets the row laid out, so findViewByPosition returns a view; the short
        // idle lets that layout run.
        list.scrollToPosition(position);
        idle(50);
        float[] c = at(list.getLayoutManager().findViewByPosition(position));
        touch(MotionEvent.ACTION_DOWN, c[0], c[1], 0);
        touch(MotionEvent.ACTION_UP, c[0], c[1], 50);
        idle(400);
    }

    private ShadowActivity.IntentForResult sales(int kind) {
        // Each purchase prompt must start SalesActivity for a result with request code 10001 and
        // the purchase kind in INT_I_NEED: 1 for the watermark and 3 for the font pack in these
        // tests.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SalesActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(kind, started.intent.getIntExtra("INT_I_NEED", -1));
        assertEquals(10001, started.requestCode);
        return started;
    }

    private static boolean inked(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Any pixel with non-zero alpha counts as drawn text.
        for (int p : px) if (Color.alpha(p) != 0) return true;
        return false;
    }

    /** Runs one player frame at exactly the given position and tells whether iv_image2 then shows a text. */
    private boolean drawnAt(int ms) {
        ShadowMediaPlayer player = shadowOf(editor.mPlayerView.getPlayer());
        // Starting 33 ms early and idling 33 ms renders exactly one frame with the player at ms.
        player.setCurrentPosition(ms - 33);
        player.doStart();
        editor.mPlayerView.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        return inked(((BitmapDrawable) ((ImageView) v(R.id.iv_image2)).getDrawable()).getBitmap());
    }

    @Test
    public void openPlaysShowsThumbnailsAndWatermarkThatLeadsToSales() throws Exception {
        openEditor();
        // Four thumbnails are made, and the first must differ from the fourth, so they come from
        // different times of the video.
        assertEquals(4, editor.ImageArray.size());
        assertFalse(editor.ImageArrayBit.get(0).sameAs(editor.ImageArrayBit.get(3)));
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(editor.mPlayerView.getPlayer()).getState());
        assertEquals(View.VISIBLE, v(R.id.iv_texttool).getVisibility());
        assertEquals(View.VISIBLE, editor.tvWatermark.getVisibility());
        CharSequence first = editor.tvWatermark.getText();
        // After 6.5 s the watermark's text must have changed at least once.
        idle(6500);
        assertNotEquals(first, editor.tvWatermark.getText());
        editor.tvWatermark.performClick();
        ShadowActivity.IntentForResult started = sales(1);
        // The purchase flag is set before the result is delivered; the watermark must then be
        // INVISIBLE.
        iapvar.watermark_v1 = true;
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, editor.tvWatermark.getVisibility());
    }

    @Test
    public void openWithoutThumbnailOrUriDoesNotCrash() throws Exception {
        openEditor(false);
        idle(2100);
        assertEquals(View.VISIBLE, editor.tvWatermark.getVisibility());
        // Built without an intent, the editor finishes during create; idling afterwards lets any
        // delayed callbacks run after destroy.
        ActivityController<EditFixActivity> noUri = Robolectric.buildActivity(EditFixActivity.class).create();
        assertTrue(noUri.get().isFinishing());
        noUri.destroy();
        idle(2100);
    }

    @Test
    public void scrollFollowsTimeSeeksAndShowsTextsInsideTheirWindowInclusive() throws Exception {
        openEditor();
        // A is added at 0 s and B at 2.5 s, each with the default 2 s bar, so A covers 0 to 2 s
        // and B covers 2.5 to 4.5 s.
        TextView a = addText("A");
        done();
        scrollTo(2.5f);
        TextView b = addText("B");
        done();
        scrollTo(1);
        assertEquals("1.0", ((TextView) v(R.id.tv_waktu)).getText().toString());
        // The player seeks to the scroll time, within 40 ms.
        assertEquals(1000, editor.mPlayerView.getPlayer().getCurrentPosition(), 40);
        assertEquals(View.VISIBLE, a.getVisibility());
        assertEquals(View.INVISIBLE, b.getVisibility());
        // The selector frame follows the visible text, 20 px to its left.
        assertEquals(a.getX() - 20, editor.flSelector.getX(), 0);
        scrollTo(2);
        // At exactly 2 s, A's end is included, so A still shows.
        assertEquals(View.VISIBLE, a.getVisibility());
        // A 1 px drag on the timeline row moves just past 2 s (1/140 s, about 7 ms), so both texts
        // are hidden.
        drag(600, 948, -1, 0);
        assertEquals(View.INVISIBLE, a.getVisibility());
        assertEquals(View.INVISIBLE, b.getVisibility());
        // With no text shown, the selector is parked at x 5000.
        assertEquals(5000, editor.flSelector.getX(), 0);
        scrollTo(2.5f);
        assertEquals(View.VISIBLE, b.getVisibility());
        assertEquals(b.getX() - 20, editor.flSelector.getX(), 0);
    }

    @Test
    public void addTextPutsLabelAndTwoSecondBarAtCurrentTimeEmptyAddsNothing() throws Exception {
        openEditor();
        scrollTo(1);
        TextView t = addText("Hello");
        assertEquals("Hello", t.getText().toString());
        assertSame(editor.cfDraw, t.getParent());
        assertEquals(View.VISIBLE, v(R.id.ll_fontchange).getVisibility());
        FrameLayout2 bar = editor.ImageArray2.get(0);
        assertSame(editor.flTimeline, bar.getParent());
        // Added at 1 s, the bar starts at 1 with 2 s, so its width is 2 × 140 = 280 and its x is
        // 360.
        assertEquals(1f, bar.getAwal(), 1e-4);
        assertEquals(2f, bar.getDuration(), 0);
        assertEquals(280, bar.getLayoutParams().width);
        assertEquals(360, bar.getX(), 0);
        done();
        assertEquals(View.VISIBLE, editor.llMainMenu.getVisibility());
        // An empty label must add neither a text nor a bar, and the main menu stays shown.
        addText("");
        assertEquals(1, editor.TextArray.size());
        assertEquals(1, editor.ImageArray2.size());
        assertEquals(View.VISIBLE, editor.llMainMenu.getVisibility());
    }

    @Test
    public void doubleTapEditKeepsPropertiesAndEmptyRemoves() throws Exception {
        openEditor();
        TextView t = addText("Hello");
        done();
        scrollTo(0.5f);
        // These properties are set directly to check that editing copies them onto the replacement
        // view.
        t.setRotation(30);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
        t.setTextColor(0x80FF0000);
        t.setTypeface(Typeface.MONOSPACE);
        FrameLayout2 bar = editor.ImageArray2.get(0);
        float x = t.getX(), y = t.getY(), barX = bar.getX();
        Dialog d = doubleTap(t);
        assertEquals("Hello", ((EditText) d.findViewById(R.id.label_field)).getText().toString());
        type(d, R.id.label_field, "World");
        d.findViewById(R.id.d_check).performClick();
        idle(300);
        assertEquals(1, editor.TextArray.size());
        TextView n = editor.TextArray.get(0);
        assertEquals("World", n.getText().toString());
        assertEquals(x, n.getX(), 0);
        assertEquals(y, n.getY(), 0);
        assertEquals(30, n.getRotation(), 0);
        assertEquals(50, n.getTextSize(), 0);
        assertEquals(0x80FF0000, n.getCurrentTextColor());
        assertSame(Typeface.MONOSPACE, n.getTypeface());
        // Editing swaps in a new TextView and detaches the old one.
        assertNull(t.getParent());
        FrameLayout2 nb = editor.ImageArray2.get(0);
        // The bar keeps its start of 0 s and its x even though the timeline now sits at 0.5 s.
        assertEquals(0f, nb.getAwal(), 0);
        assertEquals(2f, nb.getDuration(), 0);
        assertEquals(280, nb.getLayoutParams().width);
        assertEquals(barX, nb.getX(), 0);
        done();
        // Confirming an empty label in the edit dialog deletes the text and its bar.
        type(d = doubleTap(n), R.id.label_field, "");
        d.findViewById(R.id.d_check).performClick();
        idle(300);
        assertTrue(editor.TextArray.isEmpty() && editor.ImageArray2.isEmpty());
        assertNull(n.getParent());
        assertNull(nb.getParent());
        assertEquals(View.VISIBLE, editor.llMainMenu.getVisibility());
    }

    @Test
    public void selectedTextMovesResizesRotatesAndDeletes() throws Exception {
        openEditor();
        TextView t = addText("Hello");
        float x = t.getX(), y = t.getY();
        // Dragging from the text's centre moves it by the same 50, 30 px.
        drag(x + t.getWidth() / 2, y + t.getHeight() / 2, 50, 30);
        assertEquals(x + 50, t.getX(), 0);
        assertEquals(y + 30, t.getY(), 0);
        assertEquals(t.getX() - 20, editor.flSelector.getX(), 0);
        float[] s = at(editor.tvSelectorS);
        float size = t.getTextSize();
        dragFrom(editor.tvSelectorS, 8, 6);
        // The expected growth is the change in distance from the text's top-left to the dragged
        // handle point; the text size grows by 0.2 times that.
        double grown = Math.hypot(s[0] + 8 - t.getX(), s[1] + 6 - t.getY()) - Math.hypot(s[0] - t.getX(), s[1] - t.getY());
        assertEquals(size + grown * 0.2, t.getTextSize(), 0.01);
        float cx = t.getX() + t.getWidth() / 2f, cy = t.getY() + t.getHeight() / 2f;
        float[] r = at(editor.tvSelectorR);
        // The target is the handle's point turned 90° about the text centre: (cx − (ry − cy), cy +
        // (rx − cx)).
        drag(r[0], r[1], cx - (r[1] - cy) - r[0], cy + (r[0] - cx) - r[1]);
        // Rotation is compared modulo 360 with 1° of slack.
        assertEquals(90, (t.getRotation() + 360) % 360, 1);
        assertEquals(t.getRotation(), editor.flSelector.getRotation(), 0);
        FrameLayout2 bar = editor.ImageArray2.get(0);
        // The selector's X button removes both the text and its timeline bar.
        editor.tvSelectorX.performClick();
        assertTrue(editor.TextArray.isEmpty() && editor.ImageArray2.isEmpty());
        assertNull(t.getParent());
        assertNull(bar.getParent());
    }

    @Test
    public void fontsPastTheEleventhNeedFontPackAndColourKeepsAlpha() throws Exception {
        openEditor();
        TextView t = addText("Hello");
        Typeface before = t.getTypeface();
        // Row 10, the eleventh font, applies without any purchase.
        tapRow(R.id.recycler_view, 10);
        Typeface eleventh = t.getTypeface();
        assertNotSame(before, eleventh);
        tapRow(R.id.recycler_view, 11);
        // Row 11 needs the font pack: it opens sales kind 3 and leaves the typeface as it was.
        sales(3);
        assertSame(eleventh, t.getTypeface());
        iapvar.font_v1 = true;
        // Once the font pack is owned, the same row applies without a sales prompt.
        tapRow(R.id.recycler_view, 11);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertNotSame(eleventh, t.getTypeface());
        v(R.id.tv_colorbutton).performClick();
        idle(50);
        // The colour set here has alpha 128; picking colour row 13 must replace only the RGB part.
        t.setTextColor(Color.argb(128, 1, 2, 3));
        tapRow(R.id.recycler_view_color, 13);
        assertEquals(Color.argb(128, 0xD5, 0, 0), t.getCurrentTextColor());
    }

    @Test
    public void timeDialogParsesMinutesAndSecondsAndIgnoresEndNotAfterStart() throws Exception {
        openEditor();
        addText("Hello");
        done();
        v(R.id.tv_time).performClick();
        Dialog d = dialog();
        // The dialog is prefilled from the bar as two-digit minutes and two-decimal seconds: start
        // 0.00 and end 2.00.
        assertEquals("00 0.00 00 2.00", String.join(" ", field(d, R.id.et_startmenit), field(d, R.id.et_startsecond),
                field(d, R.id.et_endmenit), field(d, R.id.et_endsecond)));
        // Empty minutes count as 0. Start is 1.5 s and end is 1 min 0 s = 60 s, so duration is
        // 58.5 s, width is 58.5 × 140 = 8190 and x is 360 + 210 = 570, with lastX 210 as the
        // offset from the first thumbnail.
        type(d, R.id.et_startmenit, "");
        type(d, R.id.et_startsecond, "1.5");
        type(d, R.id.et_endmenit, "1");
        type(d, R.id.et_endsecond, "");
        d.findViewById(R.id.tv_ok).performClick();
        FrameLayout2 bar = editor.ImageArray2.get(0);
        assertEquals(1.5f, bar.getAwal(), 0);
        assertEquals(58.5f, bar.getDuration(), 0);
        assertEquals(8190, bar.getLayoutParams().width);
        assertEquals(570, bar.getX(), 0);
        assertEquals(210, bar.getLastX(), 0);
        v(R.id.tv_time).performClick();
        d = dialog();
        // An end of 3 s is not after a start of 3 s, so the values are ignored, yet the dialog
        // still closes.
        type(d, R.id.et_startsecond, "3");
        type(d, R.id.et_endmenit, "0");
        type(d, R.id.et_endsecond, "3");
        d.findViewById(R.id.tv_ok).performClick();
        assertEquals(1.5f, bar.getAwal(), 0);
        assertEquals(58.5f, bar.getDuration(), 0);
        assertFalse(d.isShowing());
        // Under a German default locale, confirming the prefilled fields must read back the same
        // start and duration; the US default is restored right after.
        Locale.setDefault(Locale.GERMANY);
        v(R.id.tv_time).performClick();
        dialog().findViewById(R.id.tv_ok).performClick();
        Locale.setDefault(Locale.US);
        assertEquals(1.5f, bar.getAwal(), 0);
        assertEquals(58.5f, bar.getDuration(), 0);
    }

    private static String field(Dialog d, int id) {
        return ((EditText) d.findViewById(id)).getText().toString();
    }

    @Test
    public void draggingNewAndRestoredBarsAndHandlesConvertsPixelsToSeconds() throws Exception {
        // A bar with start 0 and duration 1 s is put in the Application before opening, so the
        // editor restores it alongside the new text's bar.
        LogoApplication app = (LogoApplication) RuntimeEnvironment.getApplication();
        FrameLayout2 saved = new FrameLayout2(app);
        saved.setDuration(1);
        app.getTextArray().add(new TextView(app));
        app.getImageArray2().add(saved);
        openEditor();
        scrollTo(1.5f);
        addText("Hello");
        done();
        for (FrameLayout2 bar : editor.ImageArray2) {
            float x = bar.getX(), awal = bar.getAwal(), duration = bar.getDuration();
            int width = bar.getWidth();
            // 35 px is 0.25 s at 140 px/s, so the left handle moves the start earlier and
            // lengthens the bar by that much.
            dragFrom(bar.findViewById(R.id.iv_left), -35, 0);
            assertEquals(x - 35, bar.getX(), 0);
            assertEquals(width + 35, bar.getWidth());
            assertEquals(awal - 0.25f, bar.getAwal(), 1e-4);
            assertEquals(duration + 0.25f, bar.getDuration(), 1e-4);
            dragFrom(bar.findViewById(R.id.iv_right), 35, 0);
            assertEquals(width + 70, bar.getWidth());
            assertEquals(duration + 0.5f, bar.getDuration(), 1e-4);
            // Dragging the body moves the whole bar back, restoring its x and start.
            dragFrom(bar, 35, 0);
            assertEquals(x, bar.getX(), 0);
            assertEquals(awal, bar.getAwal(), 1e-4);
            // Handle drags past the bar's opposite edge are refused outright, leaving width,
            // duration and x unchanged.
            dragFrom(bar.findViewById(R.id.iv_right), -width - 140, 0);
            dragFrom(bar.findViewById(R.id.iv_left), width + 140, 0);
            assertEquals(width + 70, bar.getWidth());
            assertEquals(duration + 0.5f, bar.getDuration(), 1e-4);
            assertEquals(x, bar.getX(), 0);
        }
        scrollTo(0);
        // At time 0 the restored bar (start 0) sits at 360 and the new one (start 1.5 s) at 360 +
        // 210.
        assertEquals(360, editor.ImageArray2.get(0).getX(), 0);
        assertEquals(360 + 210, editor.ImageArray2.get(1).getX(), 0);
    }

    @Test
    public void playDrawsTextsFromStartUpToEndAndStopPauses() throws Exception {
        openEditor();
        scrollTo(1);
        addText("Hello");
        done();
        // Playing renders each text to a 720 × 540 bitmap kept on its bar and hides the edit
        // canvas.
        v(R.id.tv_play).performClick();
        idle(100);
        Bitmap rendered = editor.ImageArray2.get(0).getBitmap();
        assertEquals(720, rendered.getWidth());
        assertEquals(540, rendered.getHeight());
        assertTrue(inked(rendered));
        MediaPlayer player = editor.mPlayerView.getPlayer();
        assertTrue(player.isPlaying());
        assertEquals(View.INVISIBLE, editor.cfDraw.getVisibility());
        // A text from 1 s lasting 2 s is drawn from 1000 ms through 2999 ms: start inclusive, end
        // exclusive.
        assertFalse(drawnAt(999));
        assertTrue(drawnAt(1000));
        assertTrue(drawnAt(2999));
        assertFalse(drawnAt(3000));
        // After the last frame at 3 s, the first thumbnail has scrolled 3 × 140 px left of 360.
        assertEquals(360 - 140 * 3, editor.ImageArray.get(0).getX(), 0);
        v(R.id.tv_stop).performClick();
        assertFalse(player.isPlaying());
        // Stop clears the overlay image and brings back the canvas and play button.
        assertNull(((BitmapDrawable) ((ImageView) v(R.id.iv_image2)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, editor.cfDraw.getVisibility());
        assertEquals(View.VISIBLE, v(R.id.tv_play).getVisibility());
    }

    @Test
    public void pauseReleasesAndResumeReloadsWithApplicationSettings() throws Exception {
        openEditor();
        // Pausing drops the player; resuming builds a new one, paused, carrying the Application's
        // alpha of 1 and empty filter.
        controller.pause();
        assertNull(editor.mPlayerView.getPlayer());
        controller.resume();
        idle(100);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(editor.mPlayerView.getPlayer()).getState());
        assertEquals(1f, (float) ReflectionHelpers.getField(editor.mPlayerView, "alpha"), 0);
        assertEquals("", ReflectionHelpers.getField(editor.mPlayerView, "imageFilter"));
    }
}
