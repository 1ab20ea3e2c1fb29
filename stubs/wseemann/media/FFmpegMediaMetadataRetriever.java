// Stand-in for FFmpegMediaMetadataRetriever (Android JNI): asks Debian's ffprobe and ffmpeg instead.
package wseemann.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public class FFmpegMediaMetadataRetriever {
    private String path;

    public void setDataSource(String path) {
        this.path = path;
    }

    /** Holds "duration" in milliseconds (from ffprobe); absent when ffprobe gives none. */
    public Metadata getMetadata() {
        Metadata m = new Metadata();
        try {
            String s = run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).trim();
            m.values.put("duration", String.valueOf(Math.round(Double.parseDouble(s) * 1000)));
        } catch (Exception e) {
            // no duration
        }
        return m;
    }

    /** The frame at timeUs, scaled to width x height, or null; option is not used (ffmpeg seeks exactly). */
    public Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
        File png = null;
        try {
            png = File.createTempFile("frame", ".png");
            run("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(timeUs / 1000000.0), "-i", path,
                    "-frames:v", "1", "-s", width + "x" + height, png.getPath());
            return BitmapFactory.decodeFile(png.getPath());
        } catch (Exception e) {
            return null;
        } finally {
            if (png != null) png.delete();
        }
    }

    /** Nothing to free here: each call runs and ends its own ffprobe or ffmpeg. */
    public void release() {
    }

    private static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        p.waitFor();
        return out.toString("UTF-8");
    }

    public static class Metadata {
        private final HashMap<String, String> values = new HashMap<>();

        public int getInt(String key) {
            return Integer.parseInt(values.get(key));
        }
    }
}
