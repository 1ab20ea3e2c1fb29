/*
 * Opens the purchase screen for each kind, passed as the INT_I_NEED extra, and checks which texts
 * each kind shows. Clicking the buy buttons with no purchase result coming back must leave every
 * flag false and the screen open. A purchase result, delivered by calling the listener directly,
 * must set the flags for its SKU and finish the screen with RESULT_OK.
 */
package com.priterix.youtubemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.priterix.youtubemaker.iap.iapvar;
import com.priterix.youtubemaker.util.IabResult;
import com.priterix.youtubemaker.util.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SalesActivityTest {

    @After
    public void resetFlags() {
        iapvar.font_v1 = iapvar.watermark_v1 = iapvar.sound_v1 = iapvar.filter_v1 = iapvar.overlay_v1 = iapvar.allproduct_v1 = false;
    }

    /**
     * The kind goes in as an int extra, and the looper is idled so work posted during setup has
     * run before the texts are read.
     */
    private static SalesActivity sales(int kind) {
        SalesActivity sales = Robolectric.buildActivity(SalesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SalesActivity.class).putExtra("INT_I_NEED", kind)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return sales;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void textsPerKind() {
        // Rows are indexed by kind, from 0 to 5: title (shown in two views), description, then buy
        // label; kinds 0 and 4 both sell filters yet show different wording.
        String[][] expected = {
                {"Unlock Premium Filters", "Over 20+ Professionally Designed Premium Filters", "Unlock Premium Filters"},
                {"Remove Watermark", "Remove watermark forever with this pack", "Remove Watermark"},
                {"Unlock Premium Glitch Effects", "Over 20+ professionally designed Glitch effects", "Premium Glitch Effects"},
                {"Unlock Premium Fonts", "Over 20+ professionally Fonts", "Premium Fonts"},
                {"Unlock Premium Filters", "Over 20+ professionally Filters", "Premium Filters"},
                {"Unlock Premium Sounds", "Over 20+ professionally Sounds", "Premium Sounds"}};
        for (int kind = 0; kind < expected.length; kind++) {
            SalesActivity a = sales(kind);
            assertEquals(expected[kind][0], text(a, R.id.tv_title));
            assertEquals(expected[kind][0], text(a, R.id.tv_title2));
            assertEquals(expected[kind][1], text(a, R.id.tv_descrip));
            assertEquals(expected[kind][2], text(a, R.id.tv_buy));
        }
    }

    @Test
    public void unpaidPurchaseChangesNothing() {
        SalesActivity a = sales(3);
        // Both buy buttons are clicked, and since no purchase result arrives, no flag changes and
        // the screen stays open.
        a.findViewById(R.id.ll_buy).performClick();
        a.findViewById(R.id.ll_buyall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(iapvar.font_v1 || iapvar.sound_v1 || iapvar.filter_v1 || iapvar.watermark_v1 || iapvar.overlay_v1 || iapvar.allproduct_v1);
        assertFalse(a.isFinishing());
    }

    @Test
    public void madePurchaseSetsFlagsAndReturnsOk() {
        SalesActivity a = sales(2);
        // Calling the listener as billing would after a good purchase: the overlay SKU sets only
        // overlay_v1 and the screen finishes with RESULT_OK.
        a.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(iapvar.OVERLAY_SKU));
        assertTrue(iapvar.overlay_v1);
        assertFalse(iapvar.font_v1 || iapvar.sound_v1 || iapvar.filter_v1 || iapvar.watermark_v1 || iapvar.allproduct_v1);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The all-products SKU arrives on a watermark screen yet sets all six flags, so which
        // flags change follows the SKU, not the screen's kind.
        sales(1).mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(iapvar.ALLPRODUCT_SKU));
        assertTrue(iapvar.font_v1 && iapvar.sound_v1 && iapvar.filter_v1 && iapvar.watermark_v1 && iapvar.overlay_v1 && iapvar.allproduct_v1);
    }
}
