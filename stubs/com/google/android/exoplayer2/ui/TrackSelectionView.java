// Stand-in for ExoPlayer's TrackSelectionView (compile-only: library-internal code only).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;

/**
 * a() is empty here, so check marks never follow the selection.
 */
public class TrackSelectionView extends LinearLayout {
    /** The "disabled" and "default" views. */
    public CheckedTextView C;
    public CheckedTextView D;
    public List<?> F;
    /** Overrides by track group. */
    public HashMap<Object, Object> G;
    public boolean H;
    public boolean I;
    public boolean L;

    public TrackSelectionView(Context context) {
        super(context);
    }

    /** updateViewStates */
    public final void a() {
    }
}
