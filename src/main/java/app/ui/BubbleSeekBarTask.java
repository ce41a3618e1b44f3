/*
 * Runnable that performs one deferred step on a BubbleSeekBar, chosen by its action code. Code 0
 * requests a new layout. Code 1 marks the animation as not done and refreshes the bubble position.
 * Code 2 fades the bubble view. Any other code shows the bubble and records that it is shown.
 */
package app.ui;

import animators.ViewAnimatorListener;

import com.obvalix.vidmagic.BubbleSeekBar;

public final class BubbleSeekBarTask implements Runnable
{
    public final BubbleSeekBar seekBar;
    public final int action;

    public BubbleSeekBarTask(BubbleSeekBar bubbleSeekBar, int action)
    {
        this.action = action;
        this.seekBar = bubbleSeekBar;
    }

    @Override
    public final void run()
    {
        switch (this.action)
        {
            case 0:
                this.seekBar.requestLayout();
                break;

            case 1:
                BubbleSeekBar bss = this.seekBar;
                bss.animationDone = false;
                bss.refreshBubblePosition();
                break;

            case 2:
                // The fade ends at alpha 1 when the bubble is always shown and at 0 otherwise, and
                // lasts animDuration milliseconds. A ViewAnimatorListener with code 8 receives
                // this fade's events.
                this.seekBar.bubbleView.animate().alpha(this.seekBar.alwaysShowBubble ? (float) 1 : (float) 0).setDuration((long) this.seekBar.animDuration)
                    .setListener(new ViewAnimatorListener(this, 8)).start();
                break;

            default:
                this.seekBar.showBubble();
                this.seekBar.bubbleShown = true;
                break;
        }
    }
}
