/*
 * Reloads the picker's gallery when a folder is chosen in the spinner. It reads the folder name
 * from videoItems at the chosen position and starts a FilePickerTask for that folder.
 */
package app.ui;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.obvalix.vidmagic.FilePicker;

public final class PickerSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final Button button;

    public final FilePicker picker;

    public PickerSpinnerListener(final FilePicker picker, final Button button) {
        this.picker = picker;
        this.button = button;
    }

    @Override
    public final void onItemSelected(final AdapterView parent, final View ignored, final int position, final long ignored2) {
        FilePicker picker = this.picker;
        // With no folders listed there is no name to look up, so the selection is ignored.
        if (!picker.videoItems.isEmpty()) {
            picker.refreshLayout.setRefreshing(true);
            picker.selectedFolder = ((VideoItem)picker.videoItems.get(position)).name;
            // A new folder makes old checks meaningless, so the selection is replaced with an
            // empty array and the action button is hidden (8 is View.GONE).
            if (picker.galleryAdapter.selectedItems.size() > 0) {
                ToolListAdapter adap = picker.galleryAdapter;
                adap.selectedItems = new SparseBooleanArray();
                adap.notifyDataSetChanged();
                this.button.setVisibility(8);
            }

            picker.refreshLayout.setEnabled(true);
            (new FilePickerTask(picker, picker.referrer, picker.galleryAdapter, picker.selectedFolder, picker.refreshLayout, picker.scrollView)).start();
        }

    }

    @Override
    public final void onNothingSelected(final AdapterView parent) {
    }
}
