// Stand-in for Material's TextInputLayout (compile-only: library-internal code only).
package com.google.android.material.textfield;

import android.view.View;

public class TextInputLayout {
    public EndLayout C;

    /** The end icon area; G is the end icon button. */
    public static class EndLayout {
        public View G;
    }
}
