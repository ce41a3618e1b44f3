// Stand-in for Material's BottomSheetBehavior.
package com.google.android.material.bottomsheet;

import android.view.View;

import drag.DragHelper;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * The state of a bottom sheet view (3 expanded, 4 collapsed, 5 hidden, ...). {@link #from} gives
 * the one behaviour kept for a view.
 */
public class BottomSheetBehavior<V extends View> {
    public static final WeakHashMap<View, BottomSheetBehavior<?>> behaviors = new WeakHashMap<>();

    /** The sheet view. */
    public WeakReference<V> U;
    /** The drag helper settling the sheet; none here, the sheet is not dragged. */
    public DragHelper M;
    /** The current state. */
    public int L = 4;

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        // Material throws IllegalArgumentException if the view's CoordinatorLayout params hold no
        // BottomSheetBehavior, but this stub makes and keeps one for any view.
        BottomSheetBehavior<V> behavior = (BottomSheetBehavior<V>) behaviors.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>();
            behavior.U = new WeakReference<>(view);
            behaviors.put(view, behavior);
        }
        return behavior;
    }

    public void setState(int state) {
        J(state);
    }

    /** Records the state the sheet is now in. */
    public void J(int state) {
        this.L = state;
    }
}
