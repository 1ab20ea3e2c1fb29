/*
 * Six product-ID strings paired with six global boolean flags that start false and can be read or
 * set from anywhere; nothing in this class links a flag to its ID or persists its value.
 */
package com.priterix.youtubemaker.iap;

public class iapvar
{
    public static final String FONT_SKU = "com.priterix.youtubemaker.font_v1";
    public static final String SOUND_SKU = "com.priterix.youtubemaker.sound_v1";
    public static final String WATERMARK_SKU = "com.priterix.youtubemaker.watermark_v1";
    public static final String FILTER_SKU = "com.priterix.youtubemaker.filter_v1";
    /**
     * The ID string here ends in effect_v1 while its constant and flag say overlay, so match
     * purchases through this constant rather than by name.
     */
    public static final String OVERLAY_SKU = "com.priterix.youtubemaker.effect_v1";
    public static final String ALLPRODUCT_SKU = "com.priterix.youtubemaker.allproduct_v1";
    public static boolean font_v1 = false;
    public static boolean watermark_v1 = false;
    public static boolean sound_v1 = false;
    public static boolean filter_v1 = false;
    public static boolean overlay_v1 = false;
    public static boolean allproduct_v1 = false;
}
