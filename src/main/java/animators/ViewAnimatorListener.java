/*
 * Cleans up when a fade animator finishes, with the id choosing both the target type and what gets
 * hidden. Only onAnimationEnd is overridden, so the adapter's other callbacks stay empty. Any id
 * other than 8 or 9 treats the target as a VideoFullscreen.
 */
package animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.ui.BubbleSeekBarTask;

import com.obvalix.vidmagic.BubbleSeekBar;
import com.obvalix.vidmagic.PhotoFullscreen;
import com.obvalix.vidmagic.VideoFullscreen;

/**
 * End-of-fade handlers, chosen by id: 8 takes the speed bar's bubble off the window once it has
 * faded out, 9 hides PhotoFullscreen's controls and overlay after their fade-out, 10 hides
 * VideoFullscreen's controls after their fade-out.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int id;

    public ViewAnimatorListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (id) {
            case 8:
                BubbleSeekBar seekBar = ((BubbleSeekBarTask) target).seekBar;
                // A bar set to always show its bubble keeps it. Otherwise hideBubble takes the
                // bubble window off and clears bubbleShown.
                if (!seekBar.alwaysShowBubble) {
                    seekBar.hideBubble();
                }
                // Redrawn in both cases, so the bar reflects the finished animation.
                seekBar.invalidate();
                return;
            case 9:
                PhotoFullscreen photos = (PhotoFullscreen) target;
                // GONE rather than INVISIBLE, so the hidden layouts also stop taking up space.
                photos.controlsLayout.setVisibility(View.GONE);
                photos.overlayLayout.setVisibility(View.GONE);
                return;
            default:
                ((VideoFullscreen) target).controlsLayout.setVisibility(View.GONE);
                return;
        }
    }
}
