// Stand-in for com.appyvet.rangebar.RangeBar (material range bar library): two pins on the
// whole-second ticks 0 to 10; a touch moves the nearer pin.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {
    /**
     * The tick count is fixed here and the constructor reads no layout attributes, unlike the
     * library's RangeBar, whose tick start, end and interval can be set from XML or by setters.
     */
    private static final int TICKS = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pad = 16 * getResources().getDisplayMetrics().density;
    private int left = 0, right = TICKS;
    private boolean dragLeft;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        setPins(leftPinIndex, rightPinIndex);
    }

    public int getLeftIndex() {
        return left;
    }

    public int getRightIndex() {
        return right;
    }

    private void setPins(int l, int r) {
        if (l == left && r == right) return;
        left = l;
        right = r;
        invalidate();
        if (listener != null) listener.onRangeChangeListener(this, l, r, "" + l, "" + r);
    }

    private float xOf(int index) {
        return pad + (getWidth() - 2 * pad) * index / TICKS;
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
        canvas.drawLine(xOf(0), y, xOf(TICKS), y, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        canvas.drawCircle(xOf(left), y, pad / 2, paint);
        canvas.drawCircle(xOf(right), y, pad / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pos = (event.getX() - pad) / (getWidth() - 2 * pad) * TICKS;
        int index = Math.max(0, Math.min(TICKS, Math.round(pos)));
        if (event.getAction() == MotionEvent.ACTION_DOWN) dragLeft = pos < (left + right) / 2f;
        if (dragLeft) setPins(Math.min(index, right - 1), right);
        else setPins(left, Math.max(index, left + 1));
        return true;
    }
}
