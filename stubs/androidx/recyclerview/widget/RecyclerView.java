// Stand-in for AndroidX RecyclerView (working replacement: one holder per item, list or grid rows, vertical scroll, item-touch listeners).
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * A ViewGroup that shows an adapter's items: it creates one holder per item, binds them on the
 * layout pass that follows a change notice, places them in rows of the layout manager's span
 * count (one column without a layout manager), scrolls vertically by drag, and offers every touch
 * event to its item-touch listeners first.
 */
public class RecyclerView extends ViewGroup {
    /** Touch listeners that see each event before the children; the app's tap listeners. */
    public final ArrayList<OnItemTouchListener> itemTouchListeners = new ArrayList<>();

    /**
     * Keeps every item's view attached and bound at once, and scrolls the whole content through
     * View.scrollTo. AndroidX's RecyclerView instead recycles views, binds only the visible ones
     * and moves the children themselves. There are no view types, item animations, horizontal
     * scrolling or fling here.
     */
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final DataObserver observer = new DataObserver();
    private boolean fullUpdate;
    private final HashSet<Integer> fullPositions = new HashSet<>();
    private final HashMap<Integer, List<Object>> payloadPositions = new HashMap<>();
    private boolean binding;
    private OnItemTouchListener activeTouchListener;
    private int contentHeight;
    private int measuredContentHeight;
    private int measuredSpan;
    private int pendingScrollY = -1;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.mObservable.unregisterObserver(observer);
        }
        for (int i = holders.size() - 1; i >= 0; i--) {
            removeHolder(i, false);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.mObservable.registerObserver(observer);
        }
        fullUpdate = true;
        requestLayout();
    }

    public void setLayoutManager(LayoutManager manager) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = manager;
        if (manager != null) {
            // A manager still attached to another RecyclerView is taken over without complaint
            // here, while AndroidX throws IllegalArgumentException in that case.
            manager.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** The topmost child under (x, y) in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        // The scroll offset is added because children keep their unscrolled positions here, while
        // AndroidX moves the children themselves and compares raw coordinates.
        float cx = x + getScrollX();
        float cy = y + getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (cx >= child.getLeft() + tx && cx <= child.getRight() + tx
                    && cy >= child.getTop() + ty && cy <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    /** The holder of a child view of a RecyclerView, or null. */
    public static ViewHolder getChildViewHolderInt(View child) {
        // The holder is found by a linear search of the parent's holders, so a view not attached
        // to a RecyclerView gives null. AndroidX reads the holder from the child's layout params
        // instead.
        ViewParent parent = child == null ? null : child.getParent();
        if (parent instanceof RecyclerView) {
            for (ViewHolder holder : ((RecyclerView) parent).holders) {
                if (holder.itemView == child) {
                    return holder;
                }
            }
        }
        return null;
    }

    /** The adapter position of a holder shown here, or -1. */
    public int getAdapterPositionInRecyclerView(ViewHolder holder) {
        int position = holders.indexOf(holder);
        if (position < 0 || adapter == null || position >= adapter.getItemCount()) {
            return -1;
        }
        return position;
    }

    private int spanCount() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.spanCount());
    }

    private void removeHolder(int index, boolean inLayout) {
        ViewHolder holder = holders.remove(index);
        holder.mOwnerRecyclerView = null;
        if (inLayout) {
            removeViewInLayout(holder.itemView);
        } else {
            removeView(holder.itemView);
        }
    }

    /** Brings the holders in line with the adapter: creates, drops and (re)binds as noted. */
    private void syncHolders() {
        binding = true;
        try {
            int count = adapter == null ? 0 : adapter.getItemCount();
            while (holders.size() > count) {
                removeHolder(holders.size() - 1, true);
            }
            while (holders.size() < count) {
                ViewHolder holder = adapter.onCreateViewHolder(this);
                holder.mOwnerRecyclerView = this;
                holders.add(holder);
                fullPositions.add(holders.size() - 1);
                View view = holder.itemView;
                LayoutParams params = view.getLayoutParams();
                if (!checkLayoutParams(params)) {
                    params = params == null ? generateDefaultLayoutParams() : generateLayoutParams(params);
                }
                addViewInLayout(view, -1, params, true);
            }
            for (int i = 0; i < holders.size(); i++) {
                if (fullUpdate || fullPositions.contains(i)) {
                    // Only the three-argument bind is called here. AndroidX's three-argument
                    // onBindViewHolder forwards to the two-argument one by default, but here both
                    // are abstract, so adapters must implement both.
                    adapter.onBindViewHolder(holders.get(i), i, Collections.emptyList());
                } else if (payloadPositions.containsKey(i)) {
                    adapter.onBindViewHolder(holders.get(i), i, payloadPositions.get(i));
                }
            }
        } finally {
            fullUpdate = false;
            fullPositions.clear();
            payloadPositions.clear();
            binding = false;
        }
    }

    @Override
    public void requestLayout() {
        if (!binding) {
            super.requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        syncHolders();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int span = spanCount();
        int cellSpec;
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            cellSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            int inner = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
            cellSpec = MeasureSpec.makeMeasureSpec(Math.max(0, inner / span), MeasureSpec.EXACTLY);
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widest = 0;
        for (ViewHolder holder : holders) {
            View child = holder.itemView;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            child.measure(getChildMeasureSpec(cellSpec, lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(unspecified, lp.topMargin + lp.bottomMargin, lp.height));
            widest = Math.max(widest, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        contentHeight = rowsHeight(span);
        measuredContentHeight = contentHeight;
        measuredSpan = span;
        int width = widthMode == MeasureSpec.UNSPECIFIED
                ? widest * span + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightSpec));
    }

    /** Height of all rows plus vertical padding, from the children's measured heights. */
    private int rowsHeight(int span) {
        int total = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            if (i % span == span - 1 || i == holders.size() - 1) {
                total += rowHeight;
                rowHeight = 0;
            }
        }
        return total;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = spanCount();
        int cell = Math.max(0, (r - l - getPaddingLeft() - getPaddingRight()) / span);
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + (i % span) * cell + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            if (i % span == span - 1 || i == holders.size() - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
        contentHeight = top + getPaddingBottom();
        if (contentHeight != measuredContentHeight || span != measuredSpan) {
            // The span count changed after measuring (a subclass may set it from the measured
            // width): measure again so the cells and the height fit the new rows.
            measuredContentHeight = contentHeight;
            measuredSpan = span;
            post(this::requestLayout);
        }
        int target = pendingScrollY >= 0 ? pendingScrollY : getScrollY();
        pendingScrollY = -1;
        scrollTo(0, Math.max(0, Math.min(target, maxScroll())));
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeTouchListener = null;
            }
            return true;
        }
        for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, ev) && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                activeTouchListener = listener;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(y);
                if (dragging) {
                    int newY = Math.max(0, Math.min(getScrollY() + (int) (lastY - y), maxScroll()));
                    scrollTo(0, newY);
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void startDragIfMoved(float y) {
        if (!dragging && maxScroll() > 0 && Math.abs(y - downY) > touchSlop) {
            dragging = true;
            lastY = y;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Receives the adapter's notices and schedules the matching rebind on the next layout. */
    private final class DataObserver extends Adapter.Observer {
        @Override
        public void onChanged() {
            fullUpdate = true;
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = positionStart; i < positionStart + itemCount; i++) {
                if (payload == null) {
                    fullPositions.add(i);
                } else {
                    List<Object> list = payloadPositions.get(i);
                    if (list == null) {
                        list = new ArrayList<>();
                        payloadPositions.put(i, list);
                    }
                    list.add(payload);
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Holders are removed at once, outside layout and with no removal animation, unlike
            // AndroidX.
            for (int i = Math.min(positionStart + itemCount, holders.size()) - 1; i >= positionStart; i--) {
                removeHolder(i, false);
            }
            // Later items moved up, so every remaining holder is bound again at its new position.
            fullUpdate = true;
            requestLayout();
        }
    }

    /** Places the items; the base lays them out in one column and keeps the scroll position. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int spanCount() {
            return 1;
        }

        /** The scroll position, for onRestoreInstanceState. */
        public Parcelable onSaveInstanceState() {
            // AndroidX's base LayoutManager returns null here; this one saves the pixel scroll
            // offset, which comes back on the next layout through pendingScrollY.
            Bundle state = new Bundle();
            state.putInt("scrollY", recyclerView == null ? 0 : recyclerView.getScrollY());
            return state;
        }

        /** Scrolls back to a position saved by onSaveInstanceState on the next layout. */
        public void onRestoreInstanceState(Parcelable state) {
            if (state instanceof Bundle && recyclerView != null) {
                recyclerView.pendingScrollY = ((Bundle) state).getInt("scrollY", 0);
                recyclerView.requestLayout();
            }
        }
    }

    /**
     * Base of the app's list adapters. The RecyclerView creates one holder per item through
     * onCreateViewHolder, binds it through onBindViewHolder, and listens to mObservable for changes.
     */
    public abstract static class Adapter {
        /**
         * Observers of this adapter's data; notifyItemRangeChanged marks a range changed,
         * notifyItemRangeRemoved a range removed.
         */
        public final Observable mObservable = new Observable();

        /** Number of items. */
        public abstract int getItemCount();

        /** Binds the item at position to the holder. */
        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /** Binds the item at position to the holder; payloads is empty for a full bind. */
        public abstract void onBindViewHolder(ViewHolder holder, int position, List payloads);

        /** Creates a holder whose view belongs in the given RecyclerView. */
        public abstract ViewHolder onCreateViewHolder(RecyclerView parent);

        /** Tells every observer that the whole data set changed. */
        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        /** Receives the adapter's change notices (the RecyclerView registers one). */
        public abstract static class Observer {
            public abstract void onChanged();

            public abstract void onItemRangeChanged(int positionStart, int itemCount, Object payload);

            public abstract void onItemRangeRemoved(int positionStart, int itemCount);
        }

        /** The list of observers and the notices sent to them. */
        public static final class Observable {
            private final ArrayList<Observer> observers = new ArrayList<>();

            public final void registerObserver(Observer observer) {
                // A second registration of the same observer is ignored here, while the platform
                // Observable behind AndroidX's adapter throws IllegalStateException.
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            }

            public final void unregisterObserver(Observer observer) {
                // Removing an observer that is not registered does nothing here, while the
                // platform Observable throws IllegalStateException.
                observers.remove(observer);
            }

            public final void notifyChanged() {
                for (int i = observers.size() - 1; i >= 0; i--) {
                    observers.get(i).onChanged();
                }
            }

            /** Items positionStart..positionStart+itemCount-1 changed; payload may be null. */
            public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
                for (int i = observers.size() - 1; i >= 0; i--) {
                    observers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
                }
            }

            /** Items positionStart..positionStart+itemCount-1 were removed from the data. */
            public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
                for (int i = observers.size() - 1; i >= 0; i--) {
                    observers.get(i).onItemRangeRemoved(positionStart, itemCount);
                }
            }
        }
    }

    /** Holds one item's view; mOwnerRecyclerView is the RecyclerView it is shown in, null when detached. */
    public abstract static class ViewHolder {
        public final View itemView;
        public RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Sees the RecyclerView's touch events before its children do. */
    public interface OnItemTouchListener {
        /** Called for each event; returning true takes over the rest of the gesture. */
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        /** Receives the rest of a gesture taken over by onInterceptTouchEvent. */
        void onTouchEvent(MotionEvent e);
    }
}
