/*
 * A custom View that draws a one-thumb bar over a value range and turns drags into a single value.
 * Callers set the fields and call apply() to clamp and redraw. onDraw fills the track up to the
 * thumb, and onTouchEvent sends each finger x through xToValue into minStartValue, reporting only
 * on ACTION_UP. Unlike the range bar, it falls back to absoluteMaxValue whenever maxValue is not
 * above absoluteMinValue; the dragging flag links one touch event to the next.
 */
package com.obvalix.vidmagic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.ValueConsumer;

/**
 * The tool screens' playhead bar: one thumb on a track from 0 to maxValue seconds. Code moves the
 * thumb by setting minStartValue and calling apply(); the user drags it, and on release the
 * final-value listener gets the chosen second as a Long.
 */
public class CrystalSeekbar extends View {
    public float absoluteMinValue = 0f;
    public float absoluteMaxValue = 100f;
    /**
     * Top of the range; when it is not above absoluteMinValue, both range() and apply() use
     * absoluteMaxValue instead.
     */
    public float maxValue = 100f;
    /** The thumb's value in seconds (set it, then call apply()). */
    public float minStartValue = 0f;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; move and up events are ignored
     * without it.
     */
    public boolean dragging;
    public ValueConsumer finalValueListener;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * An 8dp radius, set from density in the constructor, that also sizes the view's height and
     * the track's end insets.
     */
    public final float thumbRadius;
    public final float barHeight;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        barHeight = 4 * density;
        // Grey track, the app's red selection and its dark red thumbs, all seen on a white screen.
        trackPaint.setColor(Color.parseColor("#BDBDBD"));
        barPaint.setColor(Color.parseColor("#ff3354"));
        thumbPaint.setColor(Color.parseColor("#C2183A"));
    }

    /**
     * Takes the field values: the range becomes [absoluteMinValue, maxValue] (absoluteMaxValue
     * when maxValue is unset) and the thumb moves to minStartValue, kept inside it.
     */
    public final void apply() {
        // For example, with min 0, maxValue 0 and absoluteMaxValue 100, max is 100, so a
        // minStartValue of 130 clamps to 100.
        float max = Math.max(maxValue > absoluteMinValue ? maxValue : absoluteMaxValue, absoluteMinValue);
        minStartValue = Math.max(absoluteMinValue, Math.min(minStartValue, max));
        // No listener is told here; only a finished drag reports a value.
        invalidate();
    }

    public final void setOnSeekbarFinalValueListener(ValueConsumer listener) {
        finalValueListener = listener;
    }

    public final float range() {
        float max = maxValue > absoluteMinValue ? maxValue : absoluteMaxValue;
        // Never negative, so with an empty range valueToX puts every value at the left edge.
        return Math.max(max - absoluteMinValue, 0f);
    }

    public final float left() {
        return getPaddingLeft() + thumbRadius;
    }

    public final float trackWidth() {
        // Floored at 1 to keep the division in xToValue finite before layout gives the view a
        // width.
        return Math.max(getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius, 1f);
    }

    public final float valueToX(float value) {
        float range = range();
        // With range 100, a 400px track and left 24, value 25 maps to 24 + 0.25*400 = 124.
        return left() + (range <= 0 ? 0 : (value - absoluteMinValue) / range * trackWidth());
    }

    public final float xToValue(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - left()) / trackWidth()));
        // The clamped fraction times the range, rounded. With the example above, x 130 gives
        // 106/400 = 0.265, times 100 = 26.5, which Math.round takes to 27.
        return Math.round(absoluteMinValue + fraction * range());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One thumb diameter plus vertical padding; the width comes from the parent's spec.
        int height = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float thumbX = valueToX(minStartValue);
        canvas.drawRect(left(), cy - barHeight / 2, left() + trackWidth(), cy + barHeight / 2, trackPaint);
        // The coloured span runs from the track's start to the thumb.
        canvas.drawRect(left(), cy - barHeight / 2, thumbX, cy + barHeight / 2, barPaint);
        canvas.drawCircle(thumbX, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Keeps parent views from intercepting the gesture while the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the touch point at once, so a tap on the track moves it.
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The release point is applied first, so the listener gets the value where the
                    // finger lifted.
                    moveTo(event.getX());
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (finalValueListener != null) {
                        finalValueListener.accept(Long.valueOf((long) minStartValue));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the drag without reporting any value.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public final void moveTo(float x) {
        // No clamp is needed here because xToValue already keeps the value inside the range.
        minStartValue = xToValue(x);
        invalidate();
    }
}
