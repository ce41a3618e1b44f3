/*
 * Feeds a ViewPager with pictures of the items in the list it is given. It creates one ImageView
 * per page and removes it when the pager discards that page. Images are loaded through Glide with
 * one shared set of request options.
 */
package app.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class ProjectsAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList items;
    public final LayoutInflater inflater;
    public final request.FrameOptions helper;

    public ProjectsAdapter(Context context, ArrayList items) {
        new DataSetObservable();
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One options object is built once and applied to every load.
        helper = new request.FrameOptions();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    // Each page is one photo, fitted to the pager and loaded from its file path.
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads asynchronously into the view, so the page is added and returned before the
        // image appears.
        com.bumptech.glide.Glide.with(context).load(((VideoItem) items.get(position)).path).apply(helper).into(page);
        container.addView(page);
        // The view itself serves as the page key, which destroyItem relies on when it casts the
        // object back to a View.
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
