/*
 * Turns long presses on an AutoFitRecyclerView into onItemLongClick calls on the owning
 * RecyclerTouchListener's listener, passing the pressed child view and its adapter position.
 * onSingleTapUp returns true so the owner's GestureDetector reports each completed tap, which the
 * owner uses to fire item clicks.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvalix.vidmagic.AutoFitRecyclerView;


// Inner GestureDetector.SimpleOnGestureListener; fires onItemLongClick on long press.
public final class RecyclerLongPressListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerTouchListener owner;
    public final RecyclerView recyclerView;

    public RecyclerLongPressListener(RecyclerTouchListener owner, AutoFitRecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A press that lands on no child, or arrives with no listener set, is dropped. A child
        // whose holder or owning RecyclerView is missing is still reported.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            RecyclerItemListener listener = owner.listener;
            if (listener != null) {
                // adapter position of the pressed item, -1 when it cannot be resolved
                RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
                int position = -1;
                if (holder != null) {
                    RecyclerView ownerView = holder.mOwnerRecyclerView;
                    if (ownerView != null) {
                        position = ownerView.getAdapterPositionInRecyclerView(holder);
                    }
                }
                listener.onItemLongClick(child, position);
            }
        }
    }
}
