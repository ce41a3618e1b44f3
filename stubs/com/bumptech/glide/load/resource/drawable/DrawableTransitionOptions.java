// Stand-in for Glide's DrawableTransitionOptions (cross-fade factory; the image is shown at once).
package com.bumptech.glide.load.resource.drawable;

/**
 * Transition options for a request. This loader shows the result at once, without animation.
 */
public final class DrawableTransitionOptions {

    /** Cross-fade transition options. */
    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }
}
