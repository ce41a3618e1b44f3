/*
 * Caches a row's label view so recycled rows skip repeated lookups.
 */
package app.ui;

import android.widget.TextView;

public final class ItemViewHolder {
    public TextView label;
}
