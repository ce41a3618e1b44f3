// Stand-in for ExoPlayer's StyledPlayerControlView (compile-only: library-internal code only).
package u3;

import android.widget.PopupWindow;

public final class s_2 {
    /** The settings window. */
    public PopupWindow K;

    /** setPlaybackSpeed */
    public static void b(s_2 view, float speed) {
    }
}
