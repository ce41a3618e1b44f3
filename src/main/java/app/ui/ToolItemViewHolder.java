package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalix.vidmagic.SquareImageView;

public final class ToolItemViewHolder extends w0.e0_2 {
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
