// Stand-in for AndroidX RecyclerView.OnItemTouchListener (obfuscated w0.P_2).
package w0;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** Sees the RecyclerView's touch events before its children do. */
public interface P_2 {
    /** Called for each event; returning true takes over the rest of the gesture. */
    boolean a(RecyclerView rv, MotionEvent e);

    /** Receives the rest of a gesture taken over by a. */
    void b(MotionEvent e);
}
