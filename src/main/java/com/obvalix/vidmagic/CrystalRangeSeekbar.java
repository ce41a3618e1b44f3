/*
 * A custom View that draws a two-thumb range bar and turns touches into a start value and an end
 * value. Callers set the public fields and then call apply(), which places both thumbs and
 * redraws. onDraw maps values to pixels through valueToX, and onTouchEvent maps the finger's x
 * back through xToValue into moveThumb. The change listener fires from apply(), when it is set,
 * and on each drag step that changes a value; the final-value listener fires once on ACTION_UP.
 * pressedThumb is the only state carried from one touch event to the next.
 */
package com.obvalix.vidmagic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.RangeChangeListener;

/**
 * The tool screens' start/end bar: two thumbs on a track from 0 to maxValue seconds. apply()
 * puts the thumbs at 0 and maxStartValue. The change listener hears the selection (as two Longs,
 * in seconds) when it is set, on every apply and on every drag step; the final-value listener
 * hears it when the finger lifts.
 */
public class CrystalRangeSeekbar extends View {
    /**
     * Bottom of the value range; valueToX and xToValue measure every value from here.
     */
    public float absoluteMinValue = 0f;
    public float absoluteMaxValue = 100f;
    /**
     * Top of the range used for mapping and clamping; when it is at or below absoluteMinValue the
     * range is empty and every value maps to the track's left edge.
     */
    public float maxValue = 100f;
    public float absoluteMaxStartValue = 100f;
    /** Where the end thumb is put by apply(), in seconds. */
    public float maxStartValue = 100f;
    /**
     * Current thumb values; moveThumb keeps thumbStart at or below thumbEnd while dragging.
     */
    public float thumbStart = 0f;
    public float thumbEnd = 100f;
    public RangeChangeListener changeListener;
    public RangeChangeListener finalValueListener;
    /** The thumb being dragged: 0 none, 1 start, 2 end. */
    public int pressedThumb;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes come from the screen density, so a 10dp radius is 30px at density 3.
     */
    public final float thumbRadius;
    public final float barHeight;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 4 * density;
        // Grey track, the app's red selection and its dark red thumbs, all seen on a white screen.
        trackPaint.setColor(Color.parseColor("#BDBDBD"));
        rangePaint.setColor(Color.parseColor("#ff3354"));
        thumbPaint.setColor(Color.parseColor("#C2183A"));
    }

    /**
     * Takes the field values: the range becomes [absoluteMinValue, maxValue], the start thumb
     * goes to the start and the end thumb to maxStartValue (kept inside the range); the change
     * listener is told.
     */
    public final void apply() {
        // Guards against maxValue below absoluteMinValue so the clamp below has a non-empty
        // interval; for example, min 0, maxValue 60 and maxStartValue 90 put thumbEnd at 60.
        float max = Math.max(maxValue, absoluteMinValue);
        thumbStart = absoluteMinValue;
        thumbEnd = Math.max(absoluteMinValue, Math.min(maxStartValue, max));
        invalidate();
        // The listener hears every apply, even one that leaves the values as they were.
        notifyChange();
    }

    public final void setOnRangeSeekbarChangeListener(RangeChangeListener listener) {
        changeListener = listener;
        // Notifies at once, so a new listener gets the current selection without waiting for a
        // drag.
        notifyChange();
    }

    public final void setOnRangeSeekbarFinalValueListener(RangeChangeListener listener) {
        finalValueListener = listener;
    }

    public final void notifyChange() {
        if (changeListener != null) {
            // The long cast truncates to whole seconds; dragged values are already rounded by
            // xToValue, so they lose nothing here.
            changeListener.onRangeChanged(Long.valueOf((long) thumbStart), Long.valueOf((long) thumbEnd));
        }
    }

    public final float left() {
        // The track starts one thumb radius inside the left padding, so a thumb at the minimum is
        // drawn whole.
        return getPaddingLeft() + thumbRadius;
    }

    public final float trackWidth() {
        // This is the width left after both paddings and one radius at each end. It is floored at
        // 1 so xToValue never divides by zero before layout.
        return Math.max(getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius, 1f);
    }

    public final float valueToX(float value) {
        float range = maxValue - absoluteMinValue;
        // A linear map. With min 0, max 60, a 600px track and left 30, value 15 sits at 30 +
        // 15/60*600 = 180.
        return left() + (range <= 0 ? 0 : (value - absoluteMinValue) / range * trackWidth());
    }

    public final float xToValue(float x) {
        // The fraction is clamped to 0..1, so touches past either end pin to the range limits.
        float fraction = Math.max(0f, Math.min(1f, (x - left()) / trackWidth()));
        // Rounds to a whole value. With the example above, x 185 gives 155/600 ≈ 0.258, times 60 ≈
        // 15.5, which rounds to 16.
        return Math.round(absoluteMinValue + fraction * Math.max(maxValue - absoluteMinValue, 0f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one thumb diameter plus vertical padding; the width takes what the parent
        // offers.
        int height = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float startX = valueToX(thumbStart);
        float endX = valueToX(thumbEnd);
        // The draw order sets the layering: track first, then the selected span over it, then both
        // thumbs on top.
        canvas.drawRect(left(), cy - barHeight / 2, left() + trackWidth(), cy + barHeight / 2, trackPaint);
        canvas.drawRect(startX, cy - barHeight / 2, endX, cy + barHeight / 2, rangePaint);
        canvas.drawCircle(startX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(endX, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the end thumb, unless it sits at the start.
                float toStart = Math.abs(x - valueToX(thumbStart));
                float toEnd = Math.abs(x - valueToX(thumbEnd));
                // When both thumbs share one position, a touch left of it takes the start thumb
                // and any other touch takes the end thumb, so the pair can be pulled apart either
                // way. For example, with both at 180px, a touch at 170 picks 1 and a touch at 190
                // picks 2.
                pressedThumb = toStart < toEnd || (toStart == toEnd && x < valueToX(thumbStart)) ? 1 : 2;
                // Stops a scrolling parent from taking over the gesture while a thumb is dragged;
                // this is released on ACTION_UP.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touch point at once, so a tap on the track moves
                // it.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves happen only after an ACTION_DOWN has picked a thumb.
                if (pressedThumb != 0) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != 0) {
                    // The release point is applied before the final listener reads the values.
                    moveThumb(x);
                    pressedThumb = 0;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (finalValueListener != null) {
                        finalValueListener.onRangeChanged(Long.valueOf((long) thumbStart), Long.valueOf((long) thumbEnd));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without telling the final-value listener.
                pressedThumb = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The dragged thumb follows the finger but cannot pass the other one.
     */
    public final void moveThumb(float x) {
        float value = xToValue(x);
        float oldMin = thumbStart;
        float oldMax = thumbEnd;
        if (pressedThumb == 1) {
            // Clamped against the other thumb: dragging the start thumb to 50 while the end thumb
            // is at 40 leaves the start at 40.
            thumbStart = Math.min(value, thumbEnd);
        } else {
            thumbEnd = Math.max(value, thumbStart);
        }
        invalidate();
        // Skips the notify when the rounded value did not change, so small finger moves within one
        // step do not repeat the same selection to the listener.
        if (oldMin != thumbStart || oldMax != thumbEnd) {
            notifyChange();
        }
    }
}
