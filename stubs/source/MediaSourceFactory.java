// Stand-in for ExoPlayer's ProgressiveMediaSource.Factory.
package source;

import datasource.DataSourceFactory;
import playback.MediaItem;

/** Makes a media source for a media item. */
public final class MediaSourceFactory {
    public MediaSourceFactory(DataSourceFactory dataSourceFactory) {
    }

    public final MediaSource createMediaSource(MediaItem mediaItem) {
        return new MediaSource(mediaItem);
    }
}
