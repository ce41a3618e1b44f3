// Stand-in for ExoPlayer's Util.constrainValue.
package mathutil;

public final class Numbers {
    private Numbers() {
    }

    /** value limited to [min, max]. */
    public static float constrain(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
