// Stand-in for com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar (crystal range seekbar
// library): a span of 0..max with two thumbs kept a gap apart; a touch moves the nearer thumb.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pad = 16 * getResources().getDisplayMetrics().density;
    private float max = 100, gap, selMin = 0, selMax = 100;
    private boolean dragMin;
    private OnRangeSeekbarChangeListener listener;

    /**
     * The constructor reads no layout attributes, so the range starts as 0 to 100 with no gap,
     * unlike the library's seekbar, which also takes its min, max and gap from XML.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(float maxValue) {
        max = maxValue;
        selMin = 0;
        selMax = maxValue;
        changed();
    }

    /** The least span, in percent of the range. */
    public void setGap(float percent) {
        gap = percent;
    }

    public Number getSelectedMinValue() {
        return selMin;
    }

    public Number getSelectedMaxValue() {
        return selMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) listener.valueChanged(selMin, selMax);
    }

    private float xOf(float value) {
        return pad + (getWidth() - 2 * pad) * (max > 0 ? value / max : 0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize((int) (3 * pad), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(pad / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(max), y, paint);
        paint.setColor(Color.rgb(255, 87, 34));
        canvas.drawLine(xOf(selMin), y, xOf(selMax), y, paint);
        canvas.drawCircle(xOf(selMin), y, pad / 2, paint);
        canvas.drawCircle(xOf(selMax), y, pad / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float frac = (event.getX() - pad) / (getWidth() - 2 * pad);
        float value = Math.max(0, Math.min(1, frac)) * max;
        float least = gap * max / 100;
        if (event.getAction() == MotionEvent.ACTION_DOWN) dragMin = value < (selMin + selMax) / 2;
        if (dragMin) selMin = Math.max(0, Math.min(value, selMax - least));
        else selMax = Math.min(max, Math.max(value, selMin + least));
        changed();
        return true;
    }
}
