package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.obvalix.vidmagic.RecursiveRadioGroup;

// Sets the group's checked-change listener on each CompoundButton added (including nested ones),
// and delegates to the user's OnHierarchyChangeListener if set.
public final class RadioGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final RecursiveRadioGroup group;
    /**
     * This may stay null. In that case only the group's own listener wiring happens.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;

    public RadioGroupHierarchyListener(RecursiveRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof CompoundButton) {
            // A button without an id gets a generated one before the group's listener is attached.
            if (child.getId() == -1) {
                child.setId(View.generateViewId());
            }
            ((CompoundButton) child).setOnCheckedChangeListener(group.checkedListener);
            ViewGroup.OnHierarchyChangeListener listener = delegate;
            if (listener != null) {
                listener.onChildViewAdded(parent, child);
            }
        } else if (child instanceof ViewGroup) {
            // Containers that are not buttons are walked recursively so nested buttons join the
            // group. The delegate is not told about the container itself.
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                onChildViewAdded(child, ((ViewGroup) child).getChildAt(i));
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Buttons lose the group listener, as nested ones in a removed container do. The delegate
        // is told about every removed child, whatever its type.
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(null);
        } else if (child instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                onChildViewRemoved(child, ((ViewGroup) child).getChildAt(i));
            }
        }
        ViewGroup.OnHierarchyChangeListener listener = delegate;
        if (listener != null) {
            listener.onChildViewRemoved(parent, child);
        }
    }
}
