/*
 * Holds the views of one row in the tool list grid. The constructor only passes the row view up;
 * ToolListAdapter.onCreateViewHolder fills every field right after, so the fields stay null until
 * then.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvalix.vidmagic.SquareImageView;

public final class ToolItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView badgeView;
    public TextView badgeText;
    public ImageView placeholderView;
    public ImageView selectionIcon;
    public SquareImageView thumbnail;
    public TextView titleText;

    public ToolItemViewHolder(View view) {
        super(view);
    }
}
