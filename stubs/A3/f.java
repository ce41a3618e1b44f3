// Stand-in for the Mobile Ads AdSize (adaptive-banner flags; the empty banner draws no size).
package A3;

public final class f {
    /** The standard 320x50 banner. */
    public static final f i = new f(320, 50);
    /** The invalid size, used when no adaptive size can be worked out. */
    public static final f k = new f(0, 0);

    public boolean d;
    public boolean e;
    public int f;

    public f(int width, int height) {
    }
}
