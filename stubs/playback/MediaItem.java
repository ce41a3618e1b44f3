// Stand-in for ExoPlayer's MediaItem.
package playback;

import android.net.Uri;

/** The media to play, named by its Uri. */
public final class MediaItem {
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
