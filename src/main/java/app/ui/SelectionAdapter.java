/*
 * List adapter, built with a Subscription context, that shows each option string with its subtitle
 * and highlights selected rows. Selection is a SparseBooleanArray keyed by position:
 * toggleSelection flips one position, clearSelection drops all of them, and both redraw the list.
 * getView reuses rows through a ViewHolder kept in the row's tag, so findViewById runs only when a
 * row is first inflated.
 */
package app.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.SquareFrameLayout;
import com.obvalix.vidmagic.Subscription;

import java.util.ArrayList;

public final class SelectionAdapter extends ArrayAdapter
{
    public final LayoutInflater inflater;
    public final int layoutResId;
    public final String[] items;
    /**
     * subtitles is read at the same positions as items, so it must hold at least as many entries;
     * a shorter list makes getView throw for the later rows.
     */
    public final ArrayList subtitles;
    public SparseBooleanArray selectedItems;

    public SelectionAdapter(Subscription context, String[] values, ArrayList subtitles)
    {
        super(context, R.layout.list_item_with_icon, values);

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = R.layout.list_item_with_icon;

        this.items = values;
        this.subtitles = subtitles;
        this.selectedItems = new SparseBooleanArray();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        View view;

        if (convertView == null)
        {
            convertView = this.inflater.inflate(this.layoutResId, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.item_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.primary_text);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.secondary_text);
            viewHolder.frame = (SquareFrameLayout) convertView.findViewById(R.id.square_frame_layout);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        view = viewHolder.frame;
        // Selected rows get the dark green rounded background and others the white one. The
        // background is set on every bind, so a recycled row never keeps an old highlight.
        view.setBackgroundResource(!this.selectedItems.get(position) ?  R.drawable.bg_round_corner_white : R.drawable.bg_round_corner_green_dark);
        // Only the row at position 1 shows its icon. Visibility is set on every bind, so recycled
        // rows are reset as well.
        viewHolder.thumbnail.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        viewHolder.title.setText(this.items[position]);
        viewHolder.subtitle.setText((CharSequence) this.subtitles.get(position));
        return convertView;
    }

    public final void clearSelection()
    {
        // A new empty array replaces the old one instead of clearing it in place.
        this.selectedItems = new SparseBooleanArray();
        this.notifyDataSetChanged();
    }

    public final void toggleSelection(int position)
    {
        // A position is either present as true or absent. Deselecting deletes the key rather than
        // storing false, and get returns false for absent keys, so toggling position 2 twice
        // leaves the array empty.
        if (!this.selectedItems.get(position))
        {
            this.selectedItems.put(position, true);
        }
        else
        {
            this.selectedItems.delete(position);
        }

        this.notifyDataSetChanged();
    }
}
