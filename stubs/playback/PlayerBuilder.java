// Stand-in for ExoPlayer's ExoPlayer.Builder.
package playback;

import android.content.Context;

/** Builds the stand-in player. */
public final class PlayerBuilder {
    public PlayerBuilder(Context context) {
        // The stand-in player needs nothing from the context.
    }

    public final E2.K_2 build() {
        return new E2.K_2();
    }
}
