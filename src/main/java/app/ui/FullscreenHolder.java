package app.ui;

import com.obvalix.vidmagic.PhotoFullscreen;

public final class FullscreenHolder implements K0.f {
    public final PhotoFullscreen fullscreen;

    public FullscreenHolder(final PhotoFullscreen fullscreen) {
        this.fullscreen = fullscreen;
    }
}
