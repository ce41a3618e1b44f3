// Stand-in for AndroidX RecyclerView.ViewHolder (obfuscated w0.e0_2): the item view and its owner RecyclerView r.
package w0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one item's view; r is the RecyclerView it is shown in, null when detached. */
public abstract class e0_2 {
    public final View itemView;
    public RecyclerView r;

    public e0_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }
}
