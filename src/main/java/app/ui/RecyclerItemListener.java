package app.ui;

import android.view.View;

/**
 * position is -1 whenever the adapter position of the touched item cannot be resolved.
 */
public interface RecyclerItemListener {

    // click event
    void onItemClick(int position);

    // long press event
    void onItemLongClick(View view, int position);
}
