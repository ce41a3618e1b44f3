/*
 * Toggles multi-selection in FilePicker's gallery, with the selection kept in the adapter's
 * selectedItems keyed by position.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.obvalix.vidmagic.FilePicker;

/**
 * The file picker's item listener (id 14); picker is the FilePicker, pickButton its pick button. A
 * tap toggles the item in the gallery adapter's selection, and the pick button shows only while
 * something is selected.
 */
public final class PickerSelectionListener implements RecyclerItemListener {
    public final int id;
    public Object picker;
    public Object pickButton;

    /**
     * The boolean parameter is ignored.
     */
    public PickerSelectionListener(Object picker, Object pickButton, int id, boolean unused) {
        this.id = id;
        this.picker = picker;
        this.pickButton = pickButton;
    }

    @Override
    public void onItemClick(int position) {
        // Other ids and negative positions return without changing anything.
        if (id != 14 || position < 0) {
            return;
        }
        ToolListAdapter adapter = ((FilePicker) picker).galleryAdapter;
        if (adapter.selectedItems.get(position)) {
            // Entries are deleted rather than set to false, so size() counts only selected
            // positions and the visibility check below stays correct.
            adapter.selectedItems.delete(position);
        } else {
            adapter.selectedItems.put(position, true);
        }
        // notifyDataSetChanged redraws every row, not only the tapped one.
        adapter.notifyDataSetChanged();
        ((Button) pickButton).setVisibility(adapter.selectedItems.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
