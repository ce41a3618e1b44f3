// Stand-in for Material's SideSheetBehavior (compile-only: library-internal code only).
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> {
    public WeakReference<V> p;
}
