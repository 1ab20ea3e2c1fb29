/*
 * Robolectric tests for sound bars on the editor's timeline. They add sounds from the asset
 * library, from a picked file through the trimming screen, and from a recording, then drag, delete
 * and export them. Real audio files are made and measured with the ffmpeg command line through
 * TestMedia, while shadow media players are told the durations the app would read. Sounds end up
 * as copies in the same YoutubeMaker/temp folder the recorder writes to, and the export writes
 * result.mp4 there.
 */
package com.priterix.youtubemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.priterix.youtubemaker.application.LogoApplication;
import com.priterix.youtubemaker.custom.FrameLayout2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditorSoundTest extends EditorTestBase {
    /**
     * The folder where sound copies, cut files and the export result are expected.
     */
    final File temp = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp");

    /** A mono audio file from an ffmpeg lavfi source, e.g. "sine=frequency=880". */
    static File audio(File out, String source, int seconds) throws Exception {
        out.getParentFile().mkdirs();
        // -t limits the lavfi source to the given length, and -y overwrites an existing file.
        TestMedia.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source, "-t", "" + seconds, out.getPath());
        return out;
    }

    /** The loudest sample of a file's audio between two times, in dB. */
    static double maxVolume(File f, double from, double seconds) throws Exception {
        // volumedetect prints max_volume to ffmpeg's log, and -f null discards the decoded output.
        Matcher m = Pattern.compile("max_volume: (\\S+) dB").matcher(TestMedia.run("ffmpeg", "-ss", "" + from,
                "-t", "" + seconds, "-i", f.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        // Fails the test if ffmpeg printed no measurement.
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    /** Taps the editor's library tool, then the named sound, and hands its result back. */
    FrameLayout2 addFromLibrary(String name) throws Exception {
        // The shadow MediaPlayer reports the duration from this provider, so it is set to the real
        // asset length before AddSoundActivity measures it.
        int ms = (int) (TestMedia.audioSeconds(new File("src/main/assets/sound/" + name)) * 1000);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ms, 0));
        editor.findViewById(R.id.iv_musictool).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        AddSoundActivity lib = Robolectric.buildActivity(AddSoundActivity.class, started.intent).setup().get();
        // The row index is the name's position in the library's own array, which matches its
        // adapter.
        int pos = Arrays.asList(lib.files).indexOf(name);
        lib.lvSound.performItemClick(null, pos, pos);
        // The library's result is handed back to the editor's onActivityResult.
        shadowOf(editor).receiveResult(started.intent, shadowOf(lib).getResultCode(), shadowOf(lib).getResultIntent());
        return editor.ImageArray3.get(editor.ImageArray3.size() - 1);
    }

    void export() throws Exception {
        editor.findViewById(R.id.iv_save).performClick();
        // A finished export closes the editor, so finishing is the wait condition.
        waitFrames(editor::isFinishing);
    }

    @Test
    public void libraryAddsSoundBarAsLongAsTheSoundAtCurrentTime() throws Exception {
        openEditor();
        scrollTo(2);
        FrameLayout2 bar = addFromLibrary("Tone 440.mp3");
        // The copy's name has the space replaced by an underscore.
        File copy = new File(temp, "Tone_440.mp3");
        assertEquals(copy.getPath(), bar.getPath());
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/sound/Tone 440.mp3").toPath()), Files.readAllBytes(copy.toPath()));
        // The tone lasts about 2.037 s, so the bar is (int)(140 × 2.037) = 285 px wide, and
        // starting at the current 2 s puts it at x 360.
        assertEquals(2.037, bar.getDuration(), 0.001);
        assertEquals((int) (140 * bar.getDuration()), bar.getLayoutParams().width);
        assertEquals(2, bar.getAwal(), 0.001);
        assertEquals(360, bar.getX(), 0.5);
        assertEquals(editor.flTimeline, bar.getParent());
    }

    @Test
    public void deviceMusicGoesThroughTrimToSoundBar() throws Exception {
        openEditor();
        editor.findViewById(R.id.iv_music2tool).performClick();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Picking device music uses request code 9777; the trim screen then uses 101.
        assertEquals(9777, pick.requestCode);
        File song = audio(new File(Environment.getExternalStorageDirectory(), "Music/song.mp3"), "sine=frequency=880", 6);
        // The duration is registered for this path so the trim screen receives dur 6000.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        IntentForResult trimStart = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, trimStart.requestCode);
        assertEquals(song.getPath() + " 6000", trimStart.intent.getStringExtra("uri") + " " + trimStart.intent.getIntExtra("dur", 0));
        TrimAudioActivity trim = Robolectric.buildActivity(TrimAudioActivity.class, trimStart.intent).setup().get();
        trim.findViewById(R.id.iv_done).performClick();
        waitFrames(trim::isFinishing);
        shadowOf(editor).receiveResult(trimStart.intent, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
        FrameLayout2 bar = editor.ImageArray3.get(0);
        assertEquals(new File(temp, "soundcut0.mp3").getPath(), bar.getPath());
        // The cut file keeps the whole 6 s, giving a 6 × 140 = 840 px bar.
        assertEquals(6, TestMedia.audioSeconds(new File(bar.getPath())), 0.1);
        assertEquals(6, bar.getDuration(), 0.001);
        assertEquals(840, bar.getLayoutParams().width);
    }

    @Test
    public void recordingBecomesSoundBar() throws Exception {
        openEditor();
        editor.findViewById(R.id.iv_recordtool).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        AudioRecordActivity rec = Robolectric.buildActivity(AudioRecordActivity.class, started.intent).setup().get();
        rec.findViewById(R.id.tv_start).performClick();
        // The tone is written at the recorder's output path after start and before stop, so the
        // returned file has real audio.
        File recording = audio(new File(rec.path), "sine=frequency=660", 3);
        rec.findViewById(R.id.tv_stop).performClick();
        mediaInfo(rec.path, 3000);
        shadowOf(editor).receiveResult(started.intent, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
        FrameLayout2 bar = editor.ImageArray3.get(0);
        // The recording is copied as externalfile plus a counter, here 0; 3 s gives 420 px.
        File copy = new File(temp, "externalfile0.mp3");
        assertEquals(copy.getPath(), bar.getPath());
        assertArrayEquals(Files.readAllBytes(recording.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(3, bar.getDuration(), 0.001);
        assertEquals(420, bar.getLayoutParams().width);
    }

    @Test
    public void soundBarDragsButNeverLeftOfFirstThumbnailAndItsXDeletesIt() throws Exception {
        openEditor();
        scrollTo(2);
        FrameLayout2 bar = addFromLibrary("Beep 1.mp3");
        // At 2 s the bar sits at 360; dragging it 140 px left moves it to 220, a start of 1 s.
        drag(400, 900, -140, 0);
        assertEquals(220, bar.getX(), 0.5);
        assertEquals(1, bar.getAwal(), 0.001);
        // Another 190 px would reach x 30, left of the first thumbnail at 360 − 280 = 80, so the
        // drag is refused and the bar stays at 220.
        drag(260, 900, -190, 0);
        assertEquals(220, bar.getX(), 0.5);
        assertEquals(1, bar.getAwal(), 0.001);
        // On a sound bar, the right handle works as a delete button.
        bar.findViewById(R.id.iv_right).performClick();
        assertTrue(editor.ImageArray3.isEmpty());
        assertNull(bar.getParent());
    }

    @Test
    public void exportMixesEachSoundDelayedToItsStartAndReopeningRestoresTextsAndSounds() throws Exception {
        openEditor();
        // Without an audio track the mix fails: the editor stays open.
        TestMedia.video(video, 4, false);
        // Places the text "Hi" at 1 s; the Bell sound follows at 2 s.
        scrollTo(1);
        editor.findViewById(R.id.iv_texttool).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.label_field)).setText("Hi");
        dialog.findViewById(R.id.d_check).performClick();
        editor.findViewById(R.id.tv_fontdone).performClick();
        scrollTo(2);
        addFromLibrary("Bell.mp3");
        editor.findViewById(R.id.iv_save).performClick();
        waitFrames(() -> !editor.progressExport.isShowing());
        assertFalse(editor.isFinishing());
        // The video's own sound falls silent, so only the placed sound is heard in the mix.
        TestMedia.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=4",
                "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono", "-t", "4", "-c:v", "mpeg4", video.getPath());
        export();
        File result = new File(temp, "result.mp4");
        // The mix keeps the video's audio length.
        assertEquals(TestMedia.audioSeconds(video), TestMedia.audioSeconds(result), 0.1);
        // Before the bell's 2 s start the mixed track is near silent (0 to 1.9 s), and just after
        // it is loud (2.1 to 3.9 s).
        assertTrue(maxVolume(result, 0, 1.9) < -80);
        assertTrue(maxVolume(result, 2.1, 1.8) > -30);

        // Reopening restores the text and the sound from the Application.
        start();
        assertEquals("Hi", editor.TextArray.get(0).getText().toString());
        assertEquals(1, editor.ImageArray2.get(0).getAwal(), 0.001);
        FrameLayout2 bar = editor.ImageArray3.get(0);
        assertEquals(new File(temp, "Bell.mp3").getPath(), bar.getPath());
        assertEquals(2, bar.getAwal(), 0.001);
        // Bell's 2 s start puts its bar 2 × 140 = 280 px right of the first thumbnail.
        assertEquals(editor.ImageArray.get(0).getX() + 280, bar.getX(), 0.5);
    }

    @Test
    public void soundAtZeroGetsOneMsDelayAndExportWithoutSoundsClosesAtOnceClearingKeptSounds() throws Exception {
        openEditor();
        addFromLibrary("Beep 1.mp3");
        export();
        // A sound at 0 s gets a 1 ms delay rather than 0 in the logged ffmpeg command, applied to
        // input 2 on both channels.
        assertTrue(ShadowLog.getLogsForTag("pesanp").stream().anyMatch(l -> l.msg.contains(" -filter_complex [2:a]adelay=1|1[dl2];")));
        start();
        FrameLayout2 bar = editor.ImageArray3.get(0);
        bar.findViewById(R.id.iv_right).performClick();
        assertNull(bar.getParent());
        // With every sound removed, saving finishes the editor at once and empties the
        // Application's kept sound bars.
        editor.findViewById(R.id.iv_save).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(((LogoApplication) editor.getApplication()).getImageArray3().isEmpty());
    }
}
