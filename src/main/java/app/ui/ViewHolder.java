/*
 * Holds a SelectionAdapter row's child views, kept in the row's tag so getView looks them up only
 * once.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.obvalix.vidmagic.SquareFrameLayout;

public final class ViewHolder
{
    public ImageView thumbnail;
    public TextView title;
    public TextView subtitle;
    public SquareFrameLayout frame;
}
