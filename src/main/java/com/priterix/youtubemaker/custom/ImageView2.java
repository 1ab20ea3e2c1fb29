package com.priterix.youtubemaker.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView inside a timeline bar (image_layout2, image_layout3).
 */
public class ImageView2 extends ImageView {
    public ImageView2(Context context) {
        super(context);
    }

    public ImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
