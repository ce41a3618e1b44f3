/*
 * Detects taps and long presses on AutoFitRecyclerView items through one GestureDetector and
 * forwards them to a RecyclerItemListener. Taps are handled here. Long presses are handled by
 * RecyclerLongPressListener, which reads the listener field back from this object.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvalix.vidmagic.AutoFitRecyclerView;


/**
 * Simple Class used for item click and long click events for our
 * AutoFitRecyclerView
 */

public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public final GestureDetector detector;
    public final RecyclerItemListener listener;

    public RecyclerTouchListener(Context context, final AutoFitRecyclerView recyclerView, final RecyclerItemListener clickListener) {
        this.listener = clickListener;
        // listener is assigned first, and the helper reads it only later, when a long press
        // arrives.
        detector = new GestureDetector(context, new RecyclerLongPressListener(this, recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Through short-circuit evaluation, the detector sees an event only when it lands on a
        // child and a listener exists. The detector returns true for a completed tap, so
        // onItemClick fires at finger-up.
        if (child != null && listener != null && detector.onTouchEvent(e)) {
            // adapter position of the tapped item, -1 when it cannot be resolved
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
            int position = -1;
            if (holder != null) {
                RecyclerView ownerView = holder.mOwnerRecyclerView;
                if (ownerView != null) {
                    position = ownerView.getAdapterPositionInRecyclerView(holder);
                }
            }
            listener.onItemClick(position);
        }
        // Returning false never intercepts, so the RecyclerView keeps scrolling and the items
        // still get their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(MotionEvent e) {

    }
}
