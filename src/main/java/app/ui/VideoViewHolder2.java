/*
 * Holds the view references for one grid cell, so the adapter can read and write them directly
 * without repeated lookups.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvalix.vidmagic.SquareImageView;

/**
 * The view fields stay null until MediaListAdapter.onCreateViewHolder assigns them after construction.
 */
public final class VideoViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Shown when the cell's position is selected, with the thumbnail at 0.7 alpha.
     */
    public ImageView selectedIcon;
    public ImageView audioIcon;
    public SquareImageView thumbnail;
    public TextView titleText;
    public ImageView badgeIcon;
    public TextView countText;

    public VideoViewHolder2(View itemView) {
        super(itemView);
    }

}
