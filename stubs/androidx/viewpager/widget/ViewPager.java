// Stand-in for AndroidX ViewPager (working replacement: pages from a PagerAdapter side by side, horizontal swipe, page-change listeners, page transformer).
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows an adapter's pages one screen wide, side by side; the current page and its two neighbours
 * are kept instantiated. A horizontal drag moves the pages; releasing past a quarter of the width
 * goes to the neighbour, otherwise back. The page-change listeners hear every new current page
 * and the transformer sees each page's offset from the current one (0 current, -1 left, 1 right).
 */
public class ViewPager extends ViewGroup {
    /** Listeners told of a new current page; null until the first one is added. */
    public List<OnPageChangeListener> pageChangeListeners;
    /** While true, the instantiated pages are left as they are. */
    public boolean populatePending;

    private PagerAdapter adapter;
    private int curItem;
    private final Map<Integer, Object> pages = new HashMap<>();
    private PageTransformer pageTransformer;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Changes how pages look by their offset from the current page. */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    /** Told which page became the current one. */
    public interface OnPageChangeListener {
        /**
         * The library's listener also declares onPageScrolled and onPageScrollStateChanged, and
         * all three are abstract. Here only onPageSelected exists, it does nothing by default, and
         * no scroll progress or scroll state is ever reported.
         */
        default void onPageSelected(int position) {
        }
    }

    /**
     * Only destroyItem and instantiateItem are called on the adapters here. The library also
     * brackets these calls with startUpdate and finishUpdate and calls setPrimaryItem.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (Map.Entry<Integer, Object> page : pages.entrySet()) {
                adapter.destroyItem(this, page.getKey(), page.getValue());
            }
        }
        pages.clear();
        adapter = newAdapter;
        curItem = 0;
        scrollTo(0, 0);
        populate();
        requestLayout();
    }

    public void setPageTransformer(PageTransformer transformer) {
        pageTransformer = transformer;
        transformPages();
    }

    /**
     * Makes item the current page (clamped to the adapter's range) and tells the listeners when
     * it changed. With always false, asking for the current page again does nothing.
     */
    public void setCurrentItemInternal(int item, int velocity, boolean smoothScroll, boolean always) {
        // velocity and smoothScroll are ignored, so the pager always jumps straight to the page.
        // The library can animate this scroll.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        if (!always && curItem == item && !pages.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean selected = curItem != item;
        curItem = item;
        populate();
        scrollTo(curItem * pageWidth(), 0);
        transformPages();
        if (selected && pageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    /** Instantiates the current page and its neighbours and destroys the others. */
    private void populate() {
        if (adapter == null || populatePending) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, curItem - 1);
        int last = Math.min(count - 1, curItem + 1);
        for (Integer position : new ArrayList<>(pages.keySet())) {
            if (position < first || position > last) {
                adapter.destroyItem(this, position, pages.remove(position));
            }
        }
        for (int position = first; position <= last; position++) {
            if (!pages.containsKey(position)) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
    }

    /** The page position a child view belongs to, or -1. */
    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> page : pages.entrySet()) {
            if (adapter.isViewFromObject(child, page.getValue())) {
                return page.getKey();
            }
        }
        return -1;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void transformPages() {
        int width = pageWidth();
        if (pageTransformer == null || width <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = (child.getLeft() - getPaddingLeft() - getScrollX()) / (float) width;
            pageTransformer.transformPage(child, position);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(0, widthSpec);
        int height = getDefaultSize(0, heightSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = adapter == null ? -1 : positionOf(child);
            if (position < 0) {
                continue;
            }
            int left = getPaddingLeft() + position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(curItem * width, 0);
        }
        transformPages();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag(ev.getX());
                }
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
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    startDrag(x);
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * pageWidth();
                    // The drag stops hard at the first and last page, where the library shows an
                    // edge glow.
                    scrollTo(Math.max(0, Math.min(getScrollX() + (int) (lastX - x), max)), 0);
                    lastX = x;
                    transformPages();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = x - downX;
                    int target = curItem;
                    // The target page here depends only on distance, past a quarter of the page
                    // width. The library also weighs fling velocity and animates the settle.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(moved) > pageWidth() / 4f) {
                        target = moved < 0 ? curItem + 1 : curItem - 1;
                    }
                    setCurrentItemInternal(target, 0, false, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
