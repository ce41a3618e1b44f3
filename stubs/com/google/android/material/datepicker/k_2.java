// Stand-in for Material's MaterialDatePicker (compile-only: library-internal code only).
package com.google.android.material.datepicker;

public class k_2 {
    public int z0;

    public void R(int inputMode) {
    }
}
