// Stand-in for libffmpeg's FFmpeg (an Android ffmpeg binary): runs Debian's ffmpeg from the PATH instead.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final FFmpeg INSTANCE = new FFmpeg();
    private boolean running;

    public static FFmpeg getInstance(Context context) {
        return INSTANCE;
    }

    /** Calls back on the calling thread: onStart, onSuccess if `ffmpeg -version` works (else onFailure), onFinish. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // This never throws, unlike the library, which throws FFmpegNotSupportedException on an
        // unsupported CPU and loads in an AsyncTask.
        handler.onStart();
        boolean ok;
        try {
            Process p = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            while (p.getInputStream().read() != -1) { }
            ok = p.waitFor() == 0;
        } catch (Exception e) {
            ok = false;
        }
        if (ok) handler.onSuccess(); else handler.onFailure();
        handler.onFinish();
    }

    /** Runs `ffmpeg args...` on the calling thread; each output line (ended by \n or \r) goes to onProgress. */
    public void execute(String[] args, FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (running) throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
            running = true;
        }
        // The library runs the command in an AsyncTask and calls the handler back on the main
        // thread, but here the caller blocks until ffmpeg exits.
        try {
            handler.onStart();
            List<String> cmd = new ArrayList<>();
            cmd.add("ffmpeg");
            cmd.addAll(Arrays.asList(args));
            StringBuilder all = new StringBuilder();
            int code;
            try {
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                p.getOutputStream().close();
                Reader in = new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = in.read()) != -1) {
                    if (c == '\n' || c == '\r') {
                        if (line.length() > 0) {
                            handler.onProgress(line.toString());
                            all.append(line).append('\n');
                            line.setLength(0);
                        }
                    } else {
                        line.append((char) c);
                    }
                }
                if (line.length() > 0) {
                    handler.onProgress(line.toString());
                    all.append(line).append('\n');
                }
                code = p.waitFor();
            } catch (Exception e) {
                all.append(e);
                code = -1;
            }
            if (code == 0) handler.onSuccess(all.toString()); else handler.onFailure(all.toString());
            handler.onFinish();
        } finally {
            synchronized (this) {
                running = false;
            }
        }
    }
}
