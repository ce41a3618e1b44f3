// Stand-in for the Mobile Ads AdSize (adaptive-banner flags; the empty banner draws no size).
package com.google.android.gms.ads;

public final class AdSize {
    /** The invalid size, used when no adaptive size can be worked out. */
    public static final AdSize INVALID = new AdSize(0, 0);

    /** Set on an anchored adaptive banner size. */
    public boolean d;
    /** Set on an inline adaptive banner size. */
    public boolean e;
    /** The inline adaptive banner's height limit in dp. */
    public int f;

    /**
     * Drops both sizes, while the real AdSize keeps them.
     */
    public AdSize(int width, int height) {
    }
}
