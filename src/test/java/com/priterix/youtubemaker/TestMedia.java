package com.priterix.youtubemaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: real media files made with Debian's ffmpeg, and waiting for the app's ffmpeg threads. */
public class TestMedia {

    /** Runs a command and returns what it prints. */
    public static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        if (p.waitFor() != 0) throw new AssertionError(Arrays.toString(cmd) + "\n" + out);
        return out.toString("UTF-8");
    }

    /** A test-pattern video of the given seconds, 160x120, with a 440 Hz tone when audio is set. */
    public static File video(File out, int seconds, boolean audio) throws Exception {
        out.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds));
        if (audio) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        cmd.addAll(Arrays.asList("-c:v", "mpeg4", "-shortest", out.getPath()));
        run(cmd.toArray(new String[0]));
        return out;
    }

    /** The duration of a file's audio stream in seconds, or -1 without one. */
    public static double audioSeconds(File f) throws Exception {
        String s = run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=duration", "-of", "default=nw=1:nk=1", f.getPath()).trim();
        return s.isEmpty() ? -1 : Double.parseDouble(s);
    }

    /** Runs the main looper until the condition holds (the app's ffmpeg threads post back to it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
