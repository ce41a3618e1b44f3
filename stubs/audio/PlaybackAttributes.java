// Stand-in for ExoPlayer's AudioAttributes (built as (3, 0, 1, 1, 0): music, no flags, media usage).
package audio;

/** Audio attributes handed to the player. */
public final class PlaybackAttributes {
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;
    public final int spatializationBehavior;

    public PlaybackAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
    }
}
