// Stand-in for AndroidX's AppCompatActivity (the first commit also names it h.h_2, compat.CompatActivity and activity.ThemedActivity).
package base;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Activity base of every screen. It owns the back dispatcher: a back press runs the newest enabled
 * callback registered on it, and finishes the activity when there is none.
 */
public class BaseActivity extends Activity {
    /**
     * Falls back to finish(), where AppCompatActivity falls back to the platform's default back
     * handling.
     */
    public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this::finish);

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }
}
