// Stand-in for two classes R8 merged under this name: Play Billing's ProductDetailsParams.Builder ('\0', 15) and the app's file-picker selection listener (id 14).
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.Button;

import app.ui.RecyclerItemListener;
import app.ui.ToolListAdapter;

import com.obvalix.vidmagic.FilePicker;

/**
 * Id 15: a product-details-params builder; B_3 holds the product details, C the offer token.
 * Id 14: the file picker's item listener; B_3 holds the FilePicker, C its pick button. A tap
 * toggles the item in the gallery adapter's selection, and the pick button shows only while
 * something is selected.
 */
public final class Fj implements RecyclerItemListener {
    public final int id;
    public Object B_3;
    public Object C;

    public Fj(char unused, int id) {
        this.id = id;
    }

    public Fj(Object first, Object second, int id, boolean unused) {
        this.id = id;
        this.B_3 = first;
        this.C = second;
    }

    @Override
    public void onItemClick(int position) {
        if (id != 14 || position < 0) {
            return;
        }
        FilePicker picker = (FilePicker) B_3;
        ToolListAdapter adapter = picker.galleryAdapter;
        if (adapter.selectedItems.get(position)) {
            adapter.selectedItems.delete(position);
        } else {
            adapter.selectedItems.put(position, true);
        }
        adapter.c();
        ((Button) C).setVisibility(adapter.selectedItems.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
