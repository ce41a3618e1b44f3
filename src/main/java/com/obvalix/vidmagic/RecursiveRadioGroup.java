/*
 * A LinearLayout that makes every CompoundButton anywhere below it act as one radio group. Buttons
 * are tracked through a hierarchy listener and a shared check listener, and the current choice
 * lives in checkedButton. After inflation, findChecked walks the nested layouts once to settle the
 * starting choice.
 */
package com.obvalix.vidmagic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.ui.RadioCheckListener;
import app.ui.RadioGroupHierarchyListener;

/**
 * A LinearLayout whose radio buttons form one group even when they sit inside nested layouts:
 * checking one unchecks the one checked before.
 */
public class RecursiveRadioGroup extends LinearLayout {
    /**
     * Set only around the group's own setChecked(false) call in findChecked.
     */
    public boolean updating;
    public CompoundButton checkedButton;
    public final CompoundButton.OnCheckedChangeListener checkedListener;
    public final RadioGroupHierarchyListener hierarchyListener;

    public RecursiveRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedListener = new RadioCheckListener(this);
        hierarchyListener = new RadioGroupHierarchyListener(this);
        // Calls super, so the override below does not capture the group's own listener.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    public static void setCheckedButton(RecursiveRadioGroup group, CompoundButton button) {
        group.checkedButton = button;
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // An outside listener is stored as the delegate of the group's own hierarchy listener, so
        // the group's listener stays installed.
        hierarchyListener.delegate = listener;
    }

    /**
     * A button checked in the layout file is the group's starting choice.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children exist; before inflation finishes there is nothing to scan.
        findChecked(this);
    }

    public final void findChecked(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CompoundButton) {
                if (((CompoundButton) child).isChecked()) {
                    // If the layout checks more than one button, each later one wins and the
                    // earlier one is unchecked, so document order decides which one stays checked.
                    if (checkedButton != null) {
                        updating = true;
                        checkedButton.setChecked(false);
                        updating = false;
                    }
                    checkedButton = (CompoundButton) child;
                }
            } else if (child instanceof ViewGroup) {
                // Recurses into nested layouts; a CompoundButton's own children are never
                // searched.
                findChecked((ViewGroup) child);
            }
        }
    }
}
