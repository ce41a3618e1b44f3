/*
 * Shows VideoItem entries as grid cards. onCreateViewHolder inflates a card sized to one grid
 * column and fills a VideoViewHolder's views. onBindViewHolder loads the item's icon with a
 * cross-fade, sets its title, and gives the card a mode-0 ItemClickListener holding the bound
 * position. That listener reads activity and items back from this adapter to open FilePicker for
 * the tapped entry.
 */
package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over VideoItem entries; items is used as given, so its changes show up here.
 */
public final class VideoAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ArrayList items;

    public VideoAdapter(Activity activity, ArrayList arrayList) {
        this.activity = activity;
        this.items = arrayList;
    }

    // Number of items
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Binds an item to its holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i3) {
        // Holders of any other type are left untouched.
        if (recyclerViewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) recyclerViewHolder;
            com.bumptech.glide.Glide.getRetriever(this.activity).get(this.activity).load(((VideoItem) this.items.get(i3)).iconRes).transition(DrawableTransitionOptions.withCrossFade()).into(videoViewHolder.thumbnail);
            String title = ((VideoItem) this.items.get(i3)).title;
            videoViewHolder.title.setText(title);
            // A new listener is made on each bind, so a recycled card always carries its latest
            // position.
            videoViewHolder.card.setOnClickListener(new ItemClickListener(i3, 0, this));
        }
    }

    // Binds with payloads; a full bind when there are none
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i3, List list) {
        // A non-empty payload list does nothing, so partial updates leave the holder as it was.
        if (recyclerViewHolder instanceof VideoViewHolder && list.isEmpty()) {
            onBindViewHolder(recyclerViewHolder, i3);
        }
    }

    // Creates a holder sized to the grid column width
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        View itemView = LayoutInflater.from(this.activity).inflate(2131558578, recyclerView, false);
        // The width is the display width in pixels divided by the column count, using integer
        // division. For example, 1080 px over 4 columns gives 270 px per card. Resources.getSystem
        // reports the whole display, not the activity's window.
        itemView.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels / MyUtility.getGridColumns(this.activity, 90);
        VideoViewHolder videoViewHolder = new VideoViewHolder(itemView);
        videoViewHolder.card = (CardView) itemView.findViewById(2131361949);
        videoViewHolder.thumbnail = (SquareImageView) itemView.findViewById(2131362444);
        videoViewHolder.title = (TextView) itemView.findViewById(2131362486);
        return videoViewHolder;
    }
}
