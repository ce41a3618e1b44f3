// Stand-in for ExoPlayer's AudioAttributes (built as (3, 0, 1, 1, 0): music, no flags, media usage).
package audio;

/** Audio attributes handed to the player. */
public final class PlaybackAttributes {
    /**
     * All five values are dropped here; ExoPlayer's AudioAttributes keeps them.
     */
    public PlaybackAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
    }
}
