/*
 * Holds a bitmap together with two float timing values, awal and duration, all mutable through
 * getters and setters.
 */
package org.wysaid.media;

import android.graphics.Bitmap;

public class TextOverlay {
    /**
     * The only constructor overwrites both defaults, so 2.0f and 0.0f are never seen by callers.
     */
    public float duration=2.0f;
    public float awal = 0.0f;
    public Bitmap bitmap=null;

    public TextOverlay(final Bitmap bitmap, float awal, float duration){
        // Stores the caller's bitmap reference itself, so later changes to that bitmap show here.
        this.bitmap = bitmap;
        this.awal = awal;
        this.duration = duration;
    }
    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getAwal() {
        return awal;
    }

    public void setAwal(float awal) {
        this.awal = awal;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
