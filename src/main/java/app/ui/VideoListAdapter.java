/*
 * Feeds a list of VideoItem entries to an adapter view. Each row shows the item's name, is
 * inflated from item_selector_layout and is recycled through an ItemViewHolder tag.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalix.vidmagic.R;

import java.util.ArrayList;

public final class VideoListAdapter extends BaseAdapter {
   public final LayoutInflater inflater;

    public final int layoutId;
    /**
     * Shared with the caller, not copied; getCount and getView read it live, and every element
     * must be a VideoItem.
     */
    public final ArrayList items;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Callers get no item or id from the adapter itself; rows are bound by position only.
     */
    @Override
    public final Object getItem(int ignored) {
        return null;
    }

    @Override
    public final long getItemId(int ignored) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        int i1;
        // A new row is inflated and its label found once; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            i1 = this.layoutId;
            convertView = this.inflater.inflate(i1, null);
            holder = new ItemViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.selector_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }

        i1 = position;
        ItemViewHolder boundHolder = holder;
        boundHolder.label.setText(((VideoItem)this.items.get(i1)).name);
        return convertView;
    }

    public VideoListAdapter(final Context context, final ArrayList items) {
        Object systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = (LayoutInflater)systemService;
        this.layoutId = R.layout.item_selector_layout;
        this.items = items;
    }
}
