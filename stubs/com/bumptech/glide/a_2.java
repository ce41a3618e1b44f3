// Stand-in for Glide's DrawableTransitionOptions (cross-fade factories; the image is shown at once).
package com.bumptech.glide;

/**
 * Transition options for a request. This loader shows the result at once, without animation.
 */
public final class a_2 {

    /** Cross-fade transition options. */
    public static a_2 b() {
        return new a_2();
    }

    /** Same as {@link #b()}. */
    public static a_2 c() {
        return b();
    }
}
