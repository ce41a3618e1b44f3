// Stand-in for AndroidX's OnBackPressedDispatcher.
package androidx.activity;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Holds the back callbacks of one activity. A back press goes to the most recently added callback
 * that is enabled; when none is, the fallback given at construction runs.
 */
public final class OnBackPressedDispatcher {
    public final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    public final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /** Registers the callback for the owner activity, whose dispatcher this is. */
    public final void addCallback(Activity owner, OnBackPressedCallback callback) {
        // The owner is ignored, whereas AndroidX ties the callback to the owner's lifecycle and
        // removes it on destroy.
        callbacks.add(callback);
    }

    public final void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) {
            fallback.run();
        }
    }
}
