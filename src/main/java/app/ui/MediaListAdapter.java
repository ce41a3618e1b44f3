/*
 * Binds a list of VideoItem objects into a grid of VideoViewHolder2 cells, and the category string
 * given at construction decides what each cell shows. The single-media categories load each item's
 * path into the thumbnail with Glide. "MyProjects" treats each item as a folder: it loads a
 * thumbnail from that folder and counts the files whose extensions fit the item's title. Selection
 * is kept apart in selectedItems, keyed by adapter position; toggleSelection and clearSelection
 * change it and request a rebind, and onBindViewHolder reads it to show the check icon and dim the
 * thumbnail. Each created holder gets its cell width from the screen width and the column count.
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
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.obvalix.vidmagic.AutoFitRecyclerView;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MediaListAdapter extends RecyclerView.Adapter {

    public Parcelable listState;
    public final Context context;
    public final String category;
    public final ArrayList items;
    public final AutoFitRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    /**
     * Holds true only for selected positions, and an absent key reads as false. Keys are
     * positions, not items, so a selection stays on the same index if items changes.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Built once in the constructor and applied to every Glide request the adapter makes, so all
     * cells share the same transform.
     */
    public final request.FrameOptions requestOptions;

    public MediaListAdapter(Context context, String category, ArrayList items, AutoFitRecyclerView recyclerView, NestedScrollView scrollView) {
        this.context = context;
        this.category = category;
        this.items = items;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        selectedItems = new SparseBooleanArray();
        BaseRequestOptions baseRequestOptions = new request.FrameOptions();
        bitmap.DiskStrategy strategy = bitmap.DiskStrategy.DEFAULT;
        // transform returns the base options type, so the result is cast back to
        // request.FrameOptions before it is stored.
        this.requestOptions = (request.FrameOptions) baseRequestOptions.transform(new bitmap.BitmapTransform());
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches set the icon and the alpha, so a recycled holder never keeps the selection
        // look of the item it showed before; selected cells show the check icon at 0.7 alpha.
        if (!selectedItems.get(position)) {
            ((VideoViewHolder2) holder).selectedIcon.setVisibility(View.GONE);
            ((VideoViewHolder2) holder).thumbnail.setAlpha(1f);
        } else {
            ((VideoViewHolder2) holder).selectedIcon.setVisibility(View.VISIBLE);
            ((VideoViewHolder2) holder).thumbnail.setAlpha(0.7f);
        }
        // A category that matches no case leaves every view except the selection state as the
        // previous bind set it.
        switch (category) {
            case "Images":
            case "GIFs":
                ((VideoViewHolder2) holder).badgeIcon.setVisibility(View.GONE);
                ((VideoViewHolder2) holder).countText.setVisibility(View.GONE);
                // Images and GIFs hide the badge and the count and load the item's path straight
                // into the thumbnail.
                com.bumptech.glide.Glide.with(context).load(((VideoItem) items.get(position)).path).apply(requestOptions).i().transition(DrawableTransitionOptions.withCrossFade()).into(((VideoViewHolder2) holder).thumbnail);
                ((VideoViewHolder2) holder).titleText.setText(((VideoItem) items.get(position)).title);
                break;
            case "Audios":
                ((VideoViewHolder2) holder).badgeIcon.setVisibility(View.GONE);
                ((VideoViewHolder2) holder).countText.setVisibility(View.GONE);
                ((VideoViewHolder2) holder).audioIcon.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(context).load(((VideoItem) items.get(position)).path).n().apply(requestOptions).i().transition(DrawableTransitionOptions.withCrossFade()).into(((VideoViewHolder2) holder).thumbnail);
                // Audio cells load the item's path into the thumbnail and the launcher icon into
                // audioIcon, which was made visible just above.
                com.bumptech.glide.Glide.getRetriever(context).get(context).load(R.mipmap.ic_launcher).n().apply(requestOptions).i().transition(DrawableTransitionOptions.withCrossFade()).into(((VideoViewHolder2) holder).audioIcon);
                ((VideoViewHolder2) holder).titleText.setText(((VideoItem) items.get(position)).title);
                break;
            case "Compressed":
            case "Converted":
            case "Cropped":
            case "Fast":
            case "Joined":
            case "Mixed":
            case "Muted":
            case "Reversed":
            case "Rotated":
            case "Slowed":
            case "Splitted":
            case "Trimmed":
                ((VideoViewHolder2) holder).badgeIcon.setVisibility(View.GONE);
                ((VideoViewHolder2) holder).countText.setVisibility(View.GONE);
                ((VideoViewHolder2) holder).audioIcon.setVisibility(View.VISIBLE);
                // Edited video outputs are loaded from a file Uri built from the path and decoded
                // as a Drawable.
                com.bumptech.glide.Glide.with(context).as(Drawable.class).load(Uri.fromFile(new File(((VideoItem) items.get(position)).path))).n().apply(requestOptions).i().transition(DrawableTransitionOptions.withCrossFade()).into(((VideoViewHolder2) holder).thumbnail);
                ((VideoViewHolder2) holder).titleText.setText(((VideoItem) items.get(position)).title);
                break;
            case "MyProjects":
                BaseRequestOptions thumbRequest;
                // A project titled "Audios" gets a fixed resource id as its thumbnail instead of a
                // file from its folder.
                if (((VideoItem) items.get(position)).title.equals("Audios")) {
                    thumbRequest = com.bumptech.glide.Glide.with(context).load(2131231119);
                } else {
                    File d = new File(((VideoItem) items.get(position)).path);
                    // the last matching file in the project folder serves as thumbnail
                    String thumbPath = (d.isDirectory() && d.listFiles(new LogFileFilter(1)) != null && Objects.requireNonNull(d.listFiles(new LogFileFilter(1))).length != 0) ? Objects.requireNonNull(d.listFiles(new LogFileFilter(1)))[Objects.requireNonNull(d.listFiles(new LogFileFilter(1))).length - 1].getAbsolutePath() : "";
                    thumbRequest = com.bumptech.glide.Glide.with(context).load(thumbPath);
                }
                ((com.bumptech.glide.RequestBuilder) thumbRequest.n()).apply(requestOptions).i().transition(DrawableTransitionOptions.withCrossFade()).into(((VideoViewHolder2) holder).thumbnail);
                // The badge shows the item's iconResId resource.
                com.bumptech.glide.Glide.with(context).load(((VideoItem) items.get(position)).iconResId).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(((VideoViewHolder2) holder).badgeIcon);
                ((VideoViewHolder2) holder).titleText.setText(((VideoItem) items.get(position)).title);
                String folderPath = ((VideoItem) items.get(position)).path;
                // The item's title decides which extension list the count uses, so a project
                // folder is counted by its category name.
                String fileFilter = ((VideoItem) items.get(position)).title;
                int fileCount = 0;
                File dir = new File(folderPath);
                if (dir.isDirectory()) {
                    // fileCount stays 0 when the path is not a directory, the listing returns null
                    // or the listing is empty.
                    if (dir.listFiles(new LogFileFilter(0)) != null && Objects.requireNonNull(dir.listFiles(new LogFileFilter(0))).length != 0) {
                        int j = 0;
                        for (File file : Objects.requireNonNull(dir.listFiles(new LogFileFilter(0)))) {
                            boolean isMatch = switch (fileFilter) {
                                // Matching is by suffix in all-lower or all-upper case only, so
                                // "clip.mp4" and "CLIP.MP4" count but "clip.Mp4" does not.
                                // Example: if the filter returns a.mp4, b.MOV and c.jpg for a
                                // "Trimmed" folder, fileCount is 2.
                                case "Compressed", "Converted", "Cropped", "Fast", "Joined", "Mixed", "Muted", "Reversed", "Rotated", "Slowed", "Splitted", "Trimmed" -> file.getName().endsWith(".3gp") || file.getName().endsWith(".mp4") || file.getName().endsWith(".avi") || file.getName().endsWith(".mkv") || file.getName().endsWith(".mov") || file.getName().endsWith(".flv") || file.getName().endsWith(".3GP") || file.getName().endsWith(".MP4") || file.getName().endsWith(".AVI") || file.getName().endsWith(".MKV") || file.getName().endsWith(".MOV") || file.getName().endsWith(".FLV");
                                case "Images", "GIFs" -> file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png") || file.getName().endsWith(".gif") || file.getName().endsWith(".bmp") || file.getName().endsWith(".JPG") || file.getName().endsWith(".JPEG") || file.getName().endsWith(".PNG") || file.getName().endsWith(".GIF") || file.getName().endsWith(".BMP");
                                case "Audios" -> file.getName().endsWith(".mp3") || file.getName().endsWith(".aac") || file.getName().endsWith(".amr") || file.getName().endsWith(".flac") || file.getName().endsWith(".mid") || file.getName().endsWith(".ogg") || file.getName().endsWith(".wav") || file.getName().endsWith(".m4a") || file.getName().endsWith(".imy") || file.getName().endsWith(".MP3") || file.getName().endsWith(".AAC") || file.getName().endsWith(".AMR") || file.getName().endsWith(".FLAC") || file.getName().endsWith(".MID") || file.getName().endsWith(".OGG") || file.getName().endsWith(".WAV") || file.getName().endsWith(".M4A") || file.getName().endsWith(".IMY");
                                // A title outside the three lists matches nothing, which gives a
                                // count of 0.
                                default -> false;
                            };
                            if (isMatch) {
                                ++j;
                            }
                        }
                        fileCount = j;
                    }
                }
                ((VideoViewHolder2) holder).countText.setText("" + fileCount);
                break;
        }



    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Non-empty payloads skip binding entirely. toggleSelection notifies with a null payload,
        // which RecyclerView delivers as an empty list, so a toggle still gets a full rebind.
        if (payloads.isEmpty())
            onBindViewHolder((VideoViewHolder2) holder, position);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {

        // Passing parent with attachToRoot false gives the view layout params for the parent
        // without adding it to the parent, and the next line needs those params to be non-null.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view, parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        ArrayList purchaseList = MyUtility.purchaseList;
        // The width is the screen width divided, in whole pixels, by the column count from
        // MyUtility.getGridColumns; for example, 1080 px over 3 columns gives 360 px per cell.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels / MyUtility.getGridColumns(context, 120);
        VideoViewHolder2 eViewHolder = new VideoViewHolder2(view);
        eViewHolder.thumbnail = view.findViewById(R.id.video_thumbnail);
        eViewHolder.selectedIcon = view.findViewById(R.id.check_icon);
        eViewHolder.titleText = view.findViewById(R.id.video_title);
        TextView durationText = view.findViewById(R.id.video_duration);
        eViewHolder.audioIcon = view.findViewById(R.id.audio_icon);
        TextView extensionText = view.findViewById(R.id.video_extension);
        eViewHolder.badgeIcon = view.findViewById(R.id.badge_icon);
        eViewHolder.countText = view.findViewById(R.id.count_text);

        return eViewHolder;
    }

    public final void clearSelection() {
        // A fresh empty array drops every selection, and the full notify rebinds all cells so
        // their check icons hide.
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public final void toggleSelection(int pos) {

        // Deleting instead of storing false keeps only selected positions in the array.
        if (!selectedItems.get(pos)) {
            selectedItems.put(pos, true);
        } else {
            selectedItems.delete(pos);
        }
        // Signals a change to the single item at pos, with no payload.
        mObservable.notifyItemRangeChanged(pos, 1, null);
    }

}
