/*
 * Draws a track with eight labelled step dots and a thumb, and turns touches into a fractional
 * progress between min and max. onSizeChanged sets leftBound, rightBound and trackLength; stepToX
 * and followFinger use them to map between values and x positions, so both need a size first. The
 * bubble is a separate view added through the WindowManager as a panel over the bar's window.
 * Touch handling runs BubbleSeekBarTask steps on down and move, and BubbleSeekBarAnimatorListener
 * is attached to the bubble fade and the settle slide.
 */
package com.obvalix.vidmagic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.ui.BubbleSeekBarAnimatorListener;
import app.ui.BubbleSeekBarTask;
import app.ui.BubbleThumbView;
import app.ui.OnValueChangeListener;

/**
 * The Slow and Fast screens' speed bar: whole steps from 1 to 8, starting at 2. While the thumb
 * is dragged a bubble above it shows the step; on release the thumb settles on the nearest step
 * and the progress listener is told the chosen step.
 */
public class BubbleSeekBar extends View {

    public float min = 1f;
    public float max = 8f;
    /**
     * Computed once from the initial min and max, giving 7; it is not updated if min or max change
     * later.
     */
    public float range = max - min;
    public float progress = 2f;
    /**
     * Seven sections between 1 and 8 give one dot per whole value.
     */
    public int sectionCount = 7;
    public OnValueChangeListener progressListener;

    public boolean alwaysShowBubble;
    public long animDuration = 200;
    /**
     * Cleared when settle starts its slide.
     */
    public boolean animationDone = true;
    public boolean bubbleShown;
    public boolean dragging;
    public int bubbleColor;
    public int bubbleTextColor;
    public float bubbleTextSize;
    public int bubbleRadius;
    public BubbleThumbView bubbleView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams bubbleLayoutParams;

    public float leftBound;
    public float rightBound;
    public float trackLength;
    /**
     * Current thumb x in view pixels; the filled track and the active dots are drawn up to it.
     */
    public float thumbCenterX;

    /**
     * Idle radius. The larger dragging radius also sets the side margins, so the grown thumb is
     * never clipped.
     */
    public final float thumbRadius;
    public final float thumbRadiusOnDragging;
    public final float trackSize;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int[] locationInWindow = new int[2];

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp times density; at density 3 the idle thumb is 24 px and the dragging thumb
        // 36 px.
        thumbRadius = 8 * density;
        thumbRadiusOnDragging = 12 * density;
        trackSize = 3 * density;
        // Grey track, the app's red selection, a dark red thumb and dark step numbers on a white screen.
        trackPaint.setColor(Color.parseColor("#BDBDBD"));
        activePaint.setColor(Color.parseColor("#ff3354"));
        thumbPaint.setColor(Color.parseColor("#C2183A"));
        textPaint.setColor(Color.parseColor("#616161"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        bubbleColor = activePaint.getColor();
        bubbleTextColor = Color.WHITE;
        bubbleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        bubbleRadius = Math.round(14 * density);
        bubbleView = new BubbleThumbView(this, context);
        bubbleView.setText(String.valueOf(getProgress()));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        bubbleLayoutParams = new WindowManager.LayoutParams();
        bubbleLayoutParams.gravity = Gravity.TOP | Gravity.START;
        bubbleLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        bubbleLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bubbleLayoutParams.format = PixelFormat.TRANSLUCENT;
        // The bubble window takes neither focus nor touches, so the drag keeps reaching the bar,
        // and it may extend past the screen edges.
        bubbleLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // A panel type needs a parent window token, which showBubble takes from the bar's own
        // window.
        bubbleLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
    }

    public final void setOnProgressChangedListener(OnValueChangeListener listener) {
        progressListener = listener;
    }

    public final int getProgress() {
        // Rounds to the nearest whole step: 2.5 gives 3 and 2.49 gives 2.
        return Math.round(progress);
    }

    public final float stepToX(float value) {
        // Linear map. With leftBound 36, trackLength 700 and range 7, value 2 lands at 36 + 1 *
        // 700 / 7 = 136.
        return leftBound + (value - min) * trackLength / range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Tall enough for the dragging thumb's diameter plus one line of label text, plus the
        // vertical padding.
        int height = (int) Math.ceil(2 * thumbRadiusOnDragging + (metrics.descent - metrics.ascent)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        leftBound = getPaddingLeft() + thumbRadiusOnDragging;
        rightBound = w - getPaddingRight() - thumbRadiusOnDragging;
        // Kept at 1 pixel or more, so the division in followFinger never divides by zero on a very
        // narrow view.
        trackLength = Math.max(rightBound - leftBound, 1f);
        // Repositions the thumb for the new width so it stays on the same value.
        thumbCenterX = stepToX(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Track centre line, one dragging radius below the top padding, matching the height
        // reserved in onMeasure.
        float cy = getPaddingTop() + thumbRadiusOnDragging;
        canvas.drawRect(leftBound, cy - trackSize / 2, rightBound, cy + trackSize / 2, trackPaint);
        canvas.drawRect(leftBound, cy - trackSize / 2, thumbCenterX, cy + trackSize / 2, activePaint);
        // Labels sit just below the dragging thumb's bottom edge; ascent is negative, so
        // subtracting it moves the baseline down by the text height.
        float labelY = cy + thumbRadiusOnDragging - textPaint.getFontMetrics().ascent;
        for (int step = 0; step <= sectionCount; step++) {
            // With min 1, range 7 and 7 sections, step k gives the value 1 + k, so the dots fall
            // at 1 through 8.
            float value = min + step * range / sectionCount;
            float x = stepToX(value);
            // Dots at or to the left of the thumb use the active colour.
            canvas.drawCircle(x, cy, trackSize, x <= thumbCenterX ? activePaint : trackPaint);
            canvas.drawText(String.valueOf(Math.round(value)), x, labelY, textPaint);
        }
        canvas.drawCircle(thumbCenterX, cy, dragging ? thumbRadiusOnDragging : thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it handles no touches at all.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Stops scrolling parents from taking over the gesture while the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                followFinger(event.getX());
                new BubbleSeekBarTask(this, 3).run();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    followFinger(event.getX());
                    new BubbleSeekBarTask(this, 1).run();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    settle();
                }
                return true;
            default:
                // Other actions, such as extra pointers, go to the default View handling.
                return super.onTouchEvent(event);
        }
    }

    public final void followFinger(float x) {
        // Clamped to the track ends, so progress stays within min to max.
        thumbCenterX = Math.max(leftBound, Math.min(rightBound, x));
        // Inverse of stepToX. With leftBound 36, trackLength 700 and range 7, a finger at x 386
        // gives 350 * 7 / 700 + 1 = 4.5, which shows as 5.
        progress = (thumbCenterX - leftBound) * range / trackLength + min;
        bubbleView.setText(String.valueOf(getProgress()));
        invalidate();
    }

    /**
     * The chosen step is the nearest one; the thumb slides onto it, and the listener hears the
     * step when the slide ends.
     */
    public final void settle() {
        int step = getProgress();
        // Slides from the current x to the rounded step's x; progress itself keeps its fractional
        // value here.
        ValueAnimator slide = ValueAnimator.ofFloat(thumbCenterX, stepToX(step));
        slide.setDuration(animDuration);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbCenterX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        slide.addListener(new BubbleSeekBarAnimatorListener(this, 1));
        // Marked before start, so the flag is already false when the first animation frame
        // arrives.
        animationDone = false;
        slide.start();
    }

    /**
     * Puts the bubble on the window above the thumb (only while the bar is on screen).
     */
    public final void showBubble() {
        // Returns when the bubble is already attached or the bar has no window yet.
        if (bubbleView.getParent() != null || getWindowToken() == null) {
            return;
        }
        bubbleLayoutParams.token = getWindowToken();
        placeBubble();
        // Starts fully transparent and fades in over animDuration; listener id 0 handles the end
        // of the fade.
        bubbleView.setAlpha(0f);
        bubbleView.animate().alpha(1f).setDuration(animDuration)
                .setListener(new BubbleSeekBarAnimatorListener(this, 0)).start();
    }

    public final void hideBubble() {
        // The fade listener is dropped first, so an ending fade cannot act on a bubble that has
        // been removed.
        bubbleView.animate().setListener(null);
        if (bubbleView.getParent() != null) {
            // Removes the bubble synchronously, before this call returns, rather than on a later
            // frame.
            windowManager.removeViewImmediate(bubbleView);
        }
        bubbleShown = false;
    }

    public final void refreshBubblePosition() {
        placeBubble();
        // Only an attached bubble gets its layout updated; otherwise the new x and y wait in
        // bubbleLayoutParams until showBubble.
        if (bubbleView.getParent() != null) {
            windowManager.updateViewLayout(bubbleView, bubbleLayoutParams);
        }
    }

    public final void placeBubble() {
        getLocationInWindow(locationInWindow);
        // The bubble box is three radii wide. With bubbleRadius 42 px the box is 126 px, so x is
        // the thumb's window x minus 63 and the box's bottom sits at the bar's top padding.
        int size = bubbleRadius * 3;
        bubbleLayoutParams.x = Math.round(locationInWindow[0] + thumbCenterX - size / 2f);
        bubbleLayoutParams.y = Math.round(locationInWindow[1] + getPaddingTop() - size);
    }
}
