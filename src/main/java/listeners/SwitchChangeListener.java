/*
 * Writes the Settings screen's auto-update switch to preferences on every toggle, storing the
 * string "1" or "0" rather than a boolean.
 */
package listeners;

import android.widget.CompoundButton;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.Settings;

/**
 * Settings' auto-update switch (id 1): stores sp_auto_check_update as "1" when on, "0" when off.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;
    public final int id;

    public SwitchChangeListener(Settings settings, int id) {
        this.settings = settings;
        this.id = id;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // apply() writes to disk in the background, so the toggle never waits; readers in the same
        // process see the new value at once.
        MyUtility.getPreferences(settings).edit().putString("sp_auto_check_update", isChecked ? "1" : "0").apply();
    }
}
