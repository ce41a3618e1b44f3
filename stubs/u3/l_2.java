// Stand-in for ExoPlayer's StyledPlayerControlView.PlaybackSpeedAdapter (compile-only: library-internal code only).
package u3;

public final class l_2 {
    /** The speeds offered. */
    public float[] e;
    /** The selected index. */
    public int f;
    public s_2 g;
}
