// Stand-in for androidx.core AutoScrollHelper.ClampedScroller (compile-only: library-internal code only).
package autoscroll;

public class ScrollRamp {
    public long startTime;
    public long stopTime;
    public long lastDeltaTime;
    public float stopValue;
    public int rampDownDuration;
    public float targetVelocity;

    public float valueAt(long currentTime) {
        // Always 0 here; the library ramps between 0 and 1 over time.
        return 0f;
    }
}
