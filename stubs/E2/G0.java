// Stand-in for ExoPlayer's Player.Listener (the two callbacks the app implements).
package E2;

/** Receives player events on the main thread. */
public interface G0 {
    /** The playback state changed: 1 idle, 3 ready, 4 ended. */
    void C(int playbackState);

    /** Play-when-ready changed for the given reason. */
    void z(int reason, boolean playWhenReady);
}
