// Stand-in for ExoPlayer's ExoPlayer.Builder.
package playback;

import android.content.Context;

/** Builds the stand-in player. */
public final class PlayerBuilder {
    public PlayerBuilder(Context context) {
        // The stand-in player needs nothing from the context.
    }

    public final com.google.android.exoplayer2.ExoPlayer build() {
        return new com.google.android.exoplayer2.ExoPlayer();
    }
}
