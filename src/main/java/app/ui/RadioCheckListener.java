/*
 * Keeps one button checked across a RecursiveRadioGroup by unchecking the previous button whenever
 * another one changes state.
 */
package app.ui;

import android.widget.CompoundButton;

import com.obvalix.vidmagic.RecursiveRadioGroup;

public final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RecursiveRadioGroup group;

    public RadioCheckListener(final RecursiveRadioGroup group) {
        this.group = group;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        RecursiveRadioGroup group = this.group;
        // Unchecking the old button fires this listener again; the updating flag makes that nested
        // call return without touching the group.
        if (!group.updating) {
            group.updating = true;
            if (group.checkedButton != null) {
                group.checkedButton.setChecked(false);
            }

            group.updating = false;
            button.getId();
            RecursiveRadioGroup.setCheckedButton(group, button);
        }
    }
}
