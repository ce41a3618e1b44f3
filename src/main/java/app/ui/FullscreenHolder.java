package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.obvalix.vidmagic.PhotoFullscreen;

public final class FullscreenHolder implements ViewPager.OnPageChangeListener {
    public final PhotoFullscreen fullscreen;

    public FullscreenHolder(final PhotoFullscreen fullscreen) {
        this.fullscreen = fullscreen;
    }

    // The counter reads currentIndex, so it is set before the page is shown.
    @Override
    public final void onPageSelected(int position) {
        fullscreen.currentIndex = position;
        fullscreen.showItem(position);
    }
}
