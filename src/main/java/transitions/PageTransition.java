/*
 * Page transformer for a ViewPager that fades and shrinks each page by its distance from the
 * centred position.
 */
package transitions;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * PhotoFullscreen's page look: the current photo is opaque and full size, its neighbours fade
 * and shrink slightly as they move away.
 */
public final class PageTransition implements ViewPager.PageTransformer {

    @Override
    public final void transformPage(View page, float position) {
        // Distance is capped at 1. Position 0 gives alpha 1 and scale 1, 0.5 gives 0.75 and 0.95,
        // and 1 or beyond stays at 0.5 and 0.9.
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - 0.5f * distance);
        float scale = 1f - 0.1f * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
