/*
 * Applies a loaded project list to the projects screen according to a stage number. Stage 0 shows
 * the refresh spinner only when the adapter is still empty. Any other stage hides the spinner and
 * shows scrollView only when there are no items. It then sorts the new items newest first and
 * swaps them into the adapter while keeping the scroll position.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obvalix.vidmagic.MyUtility;

import diff.ListDiffCallback;

import java.util.ArrayList;

public final class LoadProjectsTask implements Runnable {

    public final int action;
    public final MyProjectsLoader holder;

    public LoadProjectsTask(MyProjectsLoader holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // Checking the adapter size keeps an already filled list from showing the spinner
                // on a reload.
                if (holder.callback.items.size() == 0)
                    holder.refreshLayout.setRefreshing(true);
                break;
            default:
                holder.refreshLayout.setRefreshing(false);
                ArrayList items = holder.items;
                if (items.isEmpty()) {
                    holder.scrollView.setVisibility(View.VISIBLE);
                } else {
                    holder.scrollView.setVisibility(View.GONE);
                    // Sorting happens before the diff, so the comparison and the adapter both see
                    // the final order.
                    MyUtility.sortFiles("Newest", items);
                }
                MediaListAdapter adapter = holder.callback;
                RecyclerView recyclerView = adapter.recyclerView;
                // Keep the scroll position across the list update.
                if (recyclerView != null) {
                    if (recyclerView.getLayoutManager() != null) {
                        // The layout state is saved before the list changes and restored after it,
                        // so the user stays at the same scroll position.
                        adapter.listState = recyclerView.getLayoutManager().onSaveInstanceState();
                    }
                }
                // The diff must run before adapter.items is cleared, since it compares the new
                // list with the current contents.
                DiffUtil.calculateDiff(new ListDiffCallback(items, adapter.items, false)).dispatchUpdatesTo(adapter);
                adapter.items.clear();
                adapter.items.addAll(items);
                if (recyclerView != null) {
                    if (recyclerView.getLayoutManager() != null) {
                        recyclerView.getLayoutManager().onRestoreInstanceState(adapter.listState);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
