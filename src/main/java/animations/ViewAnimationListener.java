/*
 * Reveals PhotoFullscreen's overlay and controls when an animation starts; the end and repeat
 * callbacks do nothing. The id is stored but never checked, so the target must be a
 * PhotoFullscreen for every id.
 */
package animations;

import android.view.View;
import android.view.animation.Animation;

import com.obvalix.vidmagic.PhotoFullscreen;

/**
 * Slide-in handler of PhotoFullscreen's overlay (id 2): the overlay and the controls become
 * visible and opaque when the slide starts.
 */
public final class ViewAnimationListener implements Animation.AnimationListener {
    public final Object target;
    public final int id;

    public ViewAnimationListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        PhotoFullscreen photos = (PhotoFullscreen) target;
        photos.overlayLayout.setVisibility(View.VISIBLE);
        photos.controlsLayout.setVisibility(View.VISIBLE);
        // Alpha is forced to fully opaque, so the controls show at full strength whatever alpha
        // they had before.
        photos.controlsLayout.setAlpha(1f);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
