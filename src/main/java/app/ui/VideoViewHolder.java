package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvalix.vidmagic.SquareImageView;

/**
 * Fields are assigned by VideoAdapter.onCreateViewHolder after construction and are null until then.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public SquareImageView thumbnail;
    public TextView title;

    public VideoViewHolder(View view) {
        super(view);
    }
}
