// Stand-in for androidx.core ViewCompat.setNestedScrollingEnabled.
package viewcompat;

import android.view.View;

/** Nested-scrolling switch for a view. */
public final class ScrollCompat {
    private ScrollCompat() {
    }

    public static void setNestedScrolling(View view, boolean enabled) {
        // No API-level check, unlike ViewCompat.
        view.setNestedScrollingEnabled(enabled);
    }
}
