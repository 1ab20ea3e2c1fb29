/*
 * Checks small helpers and the list adapters without any activity. It covers currency symbols, the
 * picker code for a saved cache location, what an IabException carries, and the consume listeners'
 * logging. For the adapters it checks how lock icons depend on position, on a file on disk and on
 * purchase flags. Adapters are exercised through bind(), which creates and binds a holder directly
 * with no RecyclerView. The static purchase flags are cleared after each test.
 */
package com.priterix.youtubemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.priterix.youtubemaker.adapter.EfectAdapter;
import com.priterix.youtubemaker.adapter.FilterAdapter;
import com.priterix.youtubemaker.adapter.FontAdapter;
import com.priterix.youtubemaker.iap.iapvar;
import com.priterix.youtubemaker.model.DataItem;
import com.priterix.youtubemaker.util.IabException;
import com.priterix.youtubemaker.util.IabHelper;
import com.priterix.youtubemaker.util.IabResult;
import com.priterix.youtubemaker.util.Purchase;
import com.priterix.youtubemaker.util.Utils;
import com.priterix.youtubemaker.utils.AppPreferences;
import com.priterix.youtubemaker.utils.PickerUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Thirty copies of one item, so every position the lock tests bind exists and only the
     * position differs.
     */
    private final List<DataItem> items = Collections.nCopies(30, new DataItem("Serif", "DejaVuSerif.otf", "cover.png"));

    @After
    public void resetFlags() {
        iapvar.font_v1 = iapvar.watermark_v1 = iapvar.sound_v1 = iapvar.filter_v1 = iapvar.overlay_v1 = iapvar.allproduct_v1 = false;
    }

    @Test
    public void currencySymbolInItsOwnLocale() {
        // Each symbol is the one used in the currency's own locale, not the default locale; an
        // unknown code must throw IllegalArgumentException, and the AssertionError is reached only
        // if nothing is thrown.
        assertEquals("€ Rp ￥", Utils.getCurrencySymbol("EUR") + " " + Utils.getCurrencySymbol("IDR") + " " + Utils.getCurrencySymbol("JPY"));
        try {
            Utils.getCurrencySymbol("XYZ1");
            throw new AssertionError();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pickerCodeFromSavedLocation() {
        // With nothing saved yet, the code is 200.
        assertEquals(200, PickerUtils.getSavedCacheLocation(context));
        // Saved indexes 0 to 4 map to 200, 100, 300, 400, 200, so indexes 0 and 4 give the same
        // code as nothing saved.
        int[] codes = {200, 100, 300, 400, 200};
        for (int i = 0; i < codes.length; i++) {
            new AppPreferences(context).setCacheLocation(i);
            assertEquals(codes[i], PickerUtils.getSavedCacheLocation(context));
        }
    }

    @Test
    public void iabExceptionCarriesResult() {
        IabResult result = new IabResult(3, "Billing unavailable");
        Exception cause = new Exception();
        IabException e = new IabException(result, cause);
        assertSame(result, e.getResult());
        assertSame(cause, e.getCause());
        // The exception's message is the result's message, both when built from a result and when
        // built from a code and text.
        assertEquals("Billing unavailable", e.getMessage());
        IabException e2 = new IabException(6, "Error");
        assertEquals("Error", e2.getMessage());
        assertTrue(e2.getResult().isFailure());
    }

    /**
     * Each call builds a fresh holder with a bare FrameLayout as parent and view type 0, so a bind
     * made after changing a flag or a file shows the new state.
     */
    private <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, int position) {
        H holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void fontLockFromTwelfthUnlessOwned() {
        FontAdapter adapter = new FontAdapter(context, items);
        // Positions 0 to 10 are free; position 11, the twelfth font, shows the lock until font_v1
        // is set.
        assertEquals(View.INVISIBLE, bind(adapter, 10).lock.getVisibility());
        assertEquals(View.VISIBLE, bind(adapter, 11).lock.getVisibility());
        iapvar.font_v1 = true;
        assertEquals(View.INVISIBLE, bind(adapter, 11).lock.getVisibility());
    }

    @Test
    public void effectLocksByPositionFileAndFlag() throws Exception {
        EfectAdapter adapter = new EfectAdapter(context, items);
        // Position 0 shows neither lock; position 1 shows lock3 while its gif is absent; position
        // 8 shows lock2 but not lock3.
        EfectAdapter.MyViewHolder first = bind(adapter, 0), missing = bind(adapter, 1), paid = bind(adapter, 8);
        assertFalse(first.lock2.getVisibility() == View.VISIBLE || first.lock3.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, missing.lock3.getVisibility());
        assertEquals(View.VISIBLE, paid.lock2.getVisibility());
        assertEquals(View.INVISIBLE, paid.lock3.getVisibility());
        // An empty input1.gif under the temp folder is enough to hide lock3 for position 1, so
        // only the file's presence counts.
        File gif = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp/input1.gif");
        gif.getParentFile().mkdirs();
        gif.createNewFile();
        assertEquals(View.INVISIBLE, bind(adapter, 1).lock3.getVisibility());
        // With overlay_v1 set, position 8 swaps its locks: lock2 hides and lock3 shows.
        iapvar.overlay_v1 = true;
        paid = bind(adapter, 8);
        assertEquals(View.INVISIBLE, paid.lock2.getVisibility());
        assertEquals(View.VISIBLE, paid.lock3.getVisibility());
    }

    @Test
    public void filterLockFromTwentySecondUnlessOwned() {
        FilterAdapter adapter = new FilterAdapter(context, items);
        // Positions up to 20 are free; position 21, the twenty-second filter, is locked until
        // filter_v1 is set.
        assertEquals(View.INVISIBLE, bind(adapter, 20).lock2.getVisibility());
        assertEquals(View.VISIBLE, bind(adapter, 21).lock2.getVisibility());
        iapvar.filter_v1 = true;
        assertEquals(View.INVISIBLE, bind(adapter, 21).lock2.getVisibility());
    }

    @Test
    public void consumeListenersLogAFinishedConsume() {
        // Each of the six listeners is built with null and fed the same finished consume; the
        // count must be exactly six, one "consume finished" line under tag "pesan" per listener.
        IabHelper.OnConsumeFinishedListener[] listeners = {new ConsumeFinishedListener2(null), new ConsumeFinishedListener3(null),
                new ConsumeFinishedListener4(null), new ConsumeFinishedListener5(null), new ConsumeFinishedListener6(null),
                new ConsumeFinishedListener7(null)};
        for (IabHelper.OnConsumeFinishedListener l : listeners) l.onConsumeFinished(new Purchase(iapvar.FONT_SKU), new IabResult(0, "OK"));
        assertEquals(6, ShadowLog.getLogsForTag("pesan").stream().filter(e -> e.msg.equals("consume finished")).count());
    }
}
