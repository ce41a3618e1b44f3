// Stand-in for AndroidX PagerAdapter: the pages a ViewPager shows.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a pager's pages. A subclass gives the page count, adds each page's view to the
 * container in instantiateItem and returns a key for it, and removes it again in destroyItem.
 */
public abstract class PagerAdapter {
    /** Number of pages; none unless a subclass says otherwise. */
    public int getCount() {
        // This is abstract in the library; here it defaults to zero pages.
        return 0;
    }

    /** Adds the page at position to container and returns its key. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /** Removes the page with the given key from container. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** Whether view is the page whose key is object; by default the key is the view itself. */
    public boolean isViewFromObject(View view, Object object) {
        // This is abstract in the library; here a page's key defaults to its view.
        return view == object;
    }
}
