// Stand-in for ExoPlayer's ProgressiveMediaSource.
package source;

import playback.MediaItem;

/** The media the player plays. */
public final class MediaSource {
    public final MediaItem mediaItem;

    public MediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }
}
