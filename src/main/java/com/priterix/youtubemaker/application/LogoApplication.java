/*
 * Holds editor state in the process-wide Application object so it outlives the editor activity:
 * the text views, two lists of timeline bars, a sound path and the player's overlay, alpha and
 * filter settings. The setters store the given list itself instead of a copy, so the caller and
 * this object share the same list instance.
 */
package com.priterix.youtubemaker.application;

import android.app.Application;
import android.widget.TextView;

import com.priterix.youtubemaker.custom.FrameLayout2;

import java.util.ArrayList;

/**
 * The app's Application: keeps what the editor exports for the next time the editor opens.
 */
public class LogoApplication extends Application {
    /**
     * Public counter read and written directly by other classes; starts at 0.
     */
    public int jumlahExternal = 0;
    private ArrayList<TextView> textArray = new ArrayList<>();
    private ArrayList<FrameLayout2> imageArray2 = new ArrayList<>();
    private ArrayList<FrameLayout2> imageArray3 = new ArrayList<>();
    /**
     * The overlay, alpha and filter have getters but no setters here, so they keep these defaults
     * of empty strings and full alpha.
     */
    private String soundPath = "";
    private String overlayUri = "";
    private float alpha = 1f;
    private String imageFilter = "";

    public ArrayList<TextView> getTextArray() {
        return textArray;
    }

    public void setTextArray(ArrayList<TextView> textArray) {
        this.textArray = textArray;
    }

    public ArrayList<FrameLayout2> getImageArray2() {
        return imageArray2;
    }

    public void setImageArray2(ArrayList<FrameLayout2> imageArray2) {
        this.imageArray2 = imageArray2;
    }

    public ArrayList<FrameLayout2> getImageArray3() {
        return imageArray3;
    }

    public void setImageArray3(ArrayList<FrameLayout2> imageArray3) {
        this.imageArray3 = imageArray3;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public String getOverlayUri() {
        return overlayUri;
    }

    public float getAlpha() {
        return alpha;
    }

    public String getImageFilter() {
        return imageFilter;
    }
}
