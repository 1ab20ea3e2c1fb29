/*
 * A FrameLayout that carries timeline data alongside its child views: start and length in seconds,
 * a horizontal offset, a file path, a bitmap and two flags, all plain get/set fields. It also owns
 * at most one MediaPlayer. playAudio always tears down the previous player before starting a new
 * one, and killMediaPlayer stops and frees it.
 */
package com.priterix.youtubemaker.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Root of a timeline bar: its start and duration in seconds, its offset from the first thumbnail,
 * its sound file (played with its own MediaPlayer) and its rendered text.
 */
public class FrameLayout2 extends FrameLayout {
    /**
     * Plain fields with no range checks; callers keep awal and duration meaningful.
     */
    private float awal, duration, lastX;
    private String path;
    private Bitmap bitmap;
    private boolean gambarSound, awalMulai;
    private MediaPlayer mediaPlayer;

    public FrameLayout2(Context context) {
        super(context);
    }

    public FrameLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAwal() {
        return awal;
    }

    public void setAwal(float awal) {
        this.awal = awal;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getLastX() {
        return lastX;
    }

    public void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isGambarSound() {
        return gambarSound;
    }

    public void setGambarSound(boolean gambarSound) {
        this.gambarSound = gambarSound;
    }

    public boolean isAwalMulai() {
        return awalMulai;
    }

    public void setAwalMulai(boolean awalMulai) {
        this.awalMulai = awalMulai;
    }

    /**
     * Uses a blocking prepare, so the call returns only once the file is loaded and playing. An
     * IOException or RuntimeException from the data source propagates to the caller.
     */
    public void playAudio(String path) throws IOException {
        killMediaPlayer();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            mp.release();
            throw e;
        }
        mp.start();
        mediaPlayer = mp;
    }

    /**
     * Calling it again, or with no player, does nothing.
     */
    public void killMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
