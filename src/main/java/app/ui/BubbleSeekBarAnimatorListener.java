/*
 * Animator listener that finishes BubbleSeekBar animations, choosing its behaviour from the action
 * code given at construction. With action 0, it adds the bubble view to the window when an
 * animation starts. With action 1, on end or cancel, it hides the bubble unless it is always
 * shown, recomputes progress from the thumb position, clears the dragging state and redraws. Any
 * other code falls back to the adapter's empty handlers.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obvalix.vidmagic.BubbleSeekBar;

public final class BubbleSeekBarAnimatorListener extends AnimatorListenerAdapter
{
    public final BubbleSeekBar seekBar;
    public final int action;

    public BubbleSeekBarAnimatorListener(BubbleSeekBar bubbleSeekBar, int action)
    {
        this.action = action;
        this.seekBar = bubbleSeekBar;
    }

    @Override
    public final void onAnimationCancel(Animator animation)
    {
        switch (this.action)
        {
            case 1:
                if (!this.seekBar.alwaysShowBubble)
                {
                    this.seekBar.hideBubble();
                }

                BubbleSeekBar bss = this.seekBar;
                // Progress maps the thumb's offset from leftBound onto the value range. For
                // example, leftBound 20, trackLength 200, range 100, min 0 and thumbCenterX 120
                // give 100 * 100 / 200 + 0 = 50.
                bss.progress = (float) ((this.seekBar.thumbCenterX - this.seekBar.leftBound) * bss.range / bss.trackLength) + this.seekBar.min;
                this.seekBar.dragging = false;
                this.seekBar.animationDone = true;
                this.seekBar.invalidate();
                break;

            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        switch (this.action)
        {
            case 1:
                if (!this.seekBar.alwaysShowBubble)
                {
                    this.seekBar.hideBubble();
                }

                BubbleSeekBar bss = this.seekBar;
                bss.progress = (float) ((this.seekBar.thumbCenterX - this.seekBar.leftBound) * bss.range / bss.trackLength) + this.seekBar.min;
                this.seekBar.dragging = false;
                this.seekBar.animationDone = true;
                this.seekBar.invalidate();

                // Only the end path reports the settled value to progressListener; a cancelled
                // animation updates progress without notifying anyone.
                if (this.seekBar.progressListener != null)
                {
                    this.seekBar.progressListener.onValueChanged(this.seekBar.getProgress());
                }
                break;

            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        switch (this.action)
        {
            case 0:
               this.seekBar.windowManager.addView(this.seekBar.bubbleView, this.seekBar.bubbleLayoutParams);
                break;

            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
