// Stand-in for AndroidX's OnBackPressedCallback.
package androidx.activity;

/**
 * A back-press handler for {@link OnBackPressedDispatcher}; only an enabled callback receives back
 * presses.
 */
public abstract class OnBackPressedCallback {
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
