/*
 * Shows a grid of VideoItem entries for one named tool. onCreateViewHolder inflates a row, sets
 * its width to the screen width divided by a column count, and caches its views in a
 * ToolItemViewHolder. onBindViewHolder dims selected rows, loads the thumbnail with Glide and sets
 * the title. The toolName given at construction decides how the thumbnail is loaded: video tools
 * load a file Uri, while "Audio Mixer" loads the raw path and adds a music-note icon.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.obvalix.vidmagic.AutoFitRecyclerView;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ToolListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * A raw list; every element is cast to VideoItem when a row is bound, so any other element
     * type throws.
     */
    public final ArrayList items;
    public Parcelable layoutState;
    public final AutoFitRecyclerView recyclerView;
    /**
     * Built once with the BitmapTransform and reused for every Glide load in this adapter.
     */
    public final request.FrameOptions requestOptions;
    /**
     * Keyed by adapter position. A position that was never stored reads as false, meaning
     * unselected.
     */
    public SparseBooleanArray selectedItems;
    public final String toolName;

    public ToolListAdapter(Context context, String toolName, ArrayList videoData, AutoFitRecyclerView recyclerView) {
        this.context = context;
        this.toolName = toolName;
        this.items = videoData;
        this.recyclerView = recyclerView;
        this.selectedItems = new SparseBooleanArray();
        this.requestOptions = new request.FrameOptions().transform(new bitmap.BitmapTransform());
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolItemViewHolder viewHolder = (ToolItemViewHolder) holder;
        // Both branches set the icon and the alpha, so a recycled row never keeps the previous
        // item's selection look. A selected row shows the icon and a thumbnail at 70% opacity.
        if (!this.selectedItems.get(position)) {
            viewHolder.selectionIcon.setVisibility(View.GONE);
            viewHolder.thumbnail.setAlpha(1.0f);
        } else {
            viewHolder.selectionIcon.setVisibility(View.VISIBLE);
            viewHolder.thumbnail.setAlpha(0.7f);
        }
        String str = this.toolName;
        int toolIndex = -1;
        // Switching on a String compares with equals, so toolName must match exactly, including
        // case and spaces. A null toolName throws NullPointerException. An unknown name leaves -1
        // and binds nothing beyond the selection state.
        switch (str) {
            case "Rotate":
                toolIndex = 0;
                break;
            case "Convert":
                toolIndex = 1;
                break;
            case "Reverse":
                toolIndex = 2;
                break;
            case "Video Joiner":
                toolIndex = 3;
                break;
            case "Compress":
                toolIndex = 4;
                break;
            case "GIF":
                toolIndex = 5;
                break;
            case "Mix":
                toolIndex = 6;
                break;
            case "Crop":
                toolIndex = 7;
                break;
            case "Fast":
                toolIndex = 8;
                break;
            case "Join":
                toolIndex = 9;
                break;
            case "Mute":
                toolIndex = 10;
                break;
            case "Slow":
                toolIndex = 11;
                break;
            case "Trim":
                toolIndex = 12;
                break;
            case "Audio":
                toolIndex = 13;
                break;
            case "Image":
                toolIndex = 14;
                break;
            case "Split":
                toolIndex = 15;
                break;
            case "Audio Mixer":
                toolIndex = 16;
                break;
            default:
                break;
        }
        request.FrameOptions requestOptions = this.requestOptions;
        Context ctx = this.context;
        ArrayList arrayList = this.items;
        switch (toolIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                viewHolder.badgeView.setVisibility(View.GONE);
                viewHolder.badgeText.setVisibility(View.GONE);
                viewHolder.placeholderView.setVisibility(View.VISIBLE);
                // The thumbnail is loaded from a file Uri built from the item path and cross-fades
                // in when ready.
                com.bumptech.glide.Glide.with(ctx).as(Drawable.class).load(Uri.fromFile(new File(((VideoItem) arrayList.get(position)).path))).n().apply(requestOptions).i().transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.thumbnail);
                viewHolder.titleText.setText(((VideoItem) arrayList.get(position)).title);
                return;
            case 16:
                viewHolder.badgeView.setVisibility(View.GONE);
                viewHolder.badgeText.setVisibility(View.GONE);
                viewHolder.placeholderView.setVisibility(View.VISIBLE);
                // The path is passed as a plain String model instead of a file Uri. The
                // placeholder view then gets the music-note drawable, so audio rows show that
                // icon.
                com.bumptech.glide.Glide.with(ctx).load(((VideoItem) arrayList.get(position)).path).n().apply(requestOptions).i().transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.thumbnail);
                com.bumptech.glide.Glide.getRetriever(ctx).get(ctx).load(R.drawable.ic_music_note_white_24dp).n().apply(requestOptions).i().transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.placeholderView);
                viewHolder.titleText.setText(((VideoItem) arrayList.get(position)).title);
                return;
            // Reached for an unrecognised tool name; the title and thumbnail of a recycled row are
            // left as they were.
            default:
                return;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        ToolItemViewHolder viewHolder = (ToolItemViewHolder) holder;
        // Performs a full bind only when no payloads are given. When a payload is present nothing
        // is updated, so a payload-based change notification leaves the row as it was.
        if (list.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_video_vew, recyclerView, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        ArrayList arrayList = MyUtility.purchaseList;
        // Uses the whole display width, not the list's own width. For example, a 1080 px wide
        // screen and 3 columns give rows 360 px wide.
        layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels / MyUtility.getGridColumns(this.context, 120);
        ToolItemViewHolder viewHolder = new ToolItemViewHolder(inflate);
        viewHolder.thumbnail = (SquareImageView) inflate.findViewById(R.id.thumbnail);
        viewHolder.selectionIcon = (ImageView) inflate.findViewById(R.id.selection_icon);
        viewHolder.titleText = (TextView) inflate.findViewById(R.id.titleText);
        TextView labelText = (TextView) inflate.findViewById(R.id.label_text);
        viewHolder.placeholderView = (ImageView) inflate.findViewById(R.id.select_button);
        TextView pickedTitle = (TextView) inflate.findViewById(R.id.picked_title);
        viewHolder.badgeView = (ImageView) inflate.findViewById(R.id.picked_image);
        viewHolder.badgeText = (TextView) inflate.findViewById(R.id.period_text);
        return viewHolder;
    }
}
