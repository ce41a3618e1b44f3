// Stand-in for ExoPlayer's volume-changed listener event (EVENT_VOLUME_CHANGED).
package playback;

/** A volume change to tell the player's listeners about. */
public final class VolumeEvent {
    public VolumeEvent(float volume) {
    }
}
