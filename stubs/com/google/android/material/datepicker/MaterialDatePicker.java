// Stand-in for Material's MaterialDatePicker (compile-only: library-internal code only).
package com.google.android.material.datepicker;

public class MaterialDatePicker {
    public int z0;

    public void R(int inputMode) {
    }
}
