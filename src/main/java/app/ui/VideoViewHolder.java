package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obvalix.vidmagic.SquareImageView;

/**
 * Fields are assigned by VideoAdapter.f after construction and are null until then.
 */
public final class VideoViewHolder extends w0.e0_2 {
    public CardView card;
    public SquareImageView thumbnail;
    public TextView title;

    public VideoViewHolder(View view) {
        super(view);
    }
}
