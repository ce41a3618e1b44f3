/*
 * UI-thread steps of FilePickerTask's file listing, chosen by action code. Action 0 turns on the
 * refresh spinner only while the adapter holds no items. Any other code ends the refresh, then
 * shows holder.scrollView when no files were found and otherwise hides it and sorts the files
 * newest first. It then pushes the files into the adapter through a DiffUtil diff while preserving
 * the RecyclerView's layout state.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obvalix.vidmagic.MyUtility;

import diff.ListDiffCallback;

import java.util.ArrayList;

public final class ListUpdateRunnable implements Runnable
{
    public final int action;
    public final FilePickerTask holder;

    public ListUpdateRunnable(FilePickerTask holder, int action)
    {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        switch (this.action)
        {
            case 0:
                int size = this.holder.callback.items.size();
                if (size == 0)
                {
                    this.holder.refreshLayout.setRefreshing(true);
                }
                break;

            default:
                this.holder.refreshLayout.setRefreshing(false);

                ArrayList files = this.holder.files;
                boolean empty = files.isEmpty();
                View scrollView = this.holder.scrollView;

                if (empty)
                {
                    scrollView.setVisibility(View.VISIBLE);
                }
                else
                    {
                        scrollView.setVisibility(View.GONE);
                        MyUtility.sortFiles("Newest", files);
                    }

                ToolListAdapter adapter = this.holder.callback;
                RecyclerView recyclerView = adapter.recyclerView;

                if (recyclerView != null && recyclerView.getLayoutManager() != null)
                {
                    // The layout manager state is saved before the list changes and restored after
                    // the swap, so the scroll position survives the update.
                    adapter.layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
                }

                ArrayList snapshot = adapter.items;
                ArrayList newList = files;
                // The diff compares the new files with the adapter's current items before that
                // same list object is cleared and refilled. Only the list's contents change.
                // Clearing first would diff against an empty list.
                DiffUtil.calculateDiff(new ListDiffCallback(newList, snapshot, false)).dispatchUpdatesTo(adapter);
                snapshot.clear();
                snapshot.addAll(files);

                if (recyclerView != null && recyclerView.getLayoutManager() != null)
                {
                    recyclerView.getLayoutManager().onRestoreInstanceState(adapter.layoutState);
                }

                adapter.notifyDataSetChanged();
                break;
        }
    }
}
