/*
 * Drives the multi-select action bar on the projects screen, acting on the selection held in
 * projects.projectAdapter.selectedItems. Creating the mode stores it in projects.actionMode so
 * other code can retitle or finish it. Destroying it clears that field, re-enables pull to refresh
 * and drops any leftover selection. The menu items delete through a confirmation dialog, share the
 * selected files as content URIs, or switch between selecting every project and ending the mode.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.obvalix.vidmagic.MyProjects;
import com.obvalix.vidmagic.R;

import java.io.File;
import java.util.ArrayList;

public final class ProjectActionModeCallback implements ActionMode.Callback {

    public final MyProjects projects;

    public ProjectActionModeCallback(MyProjects projects) {
        this.projects = projects;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.multi_selection, menu);
        projects.actionMode = mode;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the system the menu was not changed, so nothing is redone here on
        // each invalidation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuDelete:
                String text = projects.getResources().getString(R.string.deleteProjectMessage);
                Dialog dialog = new Dialog(projects, 2132017522);
                dialog.requestWindowFeature(1);
                // The confirmation cannot be cancelled by back or outside taps; only its two
                // buttons close it.
                dialog.setCancelable(false);
                dialog.setContentView(2131558461);
                dialog.show();
                Button confirmButton = (Button) dialog.findViewById(2131361933);
                Button cancelButton = (Button) dialog.findViewById(2131361944);
                ((TextView) dialog.findViewById(2131362503)).setText(text);
                // Deleting itself is left to DialogButtonListener; the cancel button only
                // dismisses.
                confirmButton.setOnClickListener(new DialogButtonListener(dialog));
                cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                return true;
            case R.id.menuShare:
                try {
                    ArrayList uris = new ArrayList();
                    Intent shareIntent = null;
                    SparseBooleanArray selected = projects.projectAdapter.selectedItems;
                    int selectedCount = selected.size();
                    // Selection keys are positions in projectList. Only entries whose value is
                    // true are shared, walked from the last key to the first.
                    for (int i = selectedCount - 1; i >= 0; i--) {
                        int key = selected.keyAt(i);
                        boolean value = selected.valueAt(i);
                        if (value) {
                            VideoItem current = (VideoItem) projects.projectList.get(key);
                            File file = new File(current.path);
                            // FileProvider turns each path into a content URI under the authority
                            // read from storage_provider, and the grant flag below lets the
                            // receiving app read it. A path outside the provider's configured
                            // roots throws, and the catch logs it.
                            Uri fileUri = FileProvider.getUriForFile(projects, projects.getString(R.string.storage_provider), file);
                            uris.add(fileUri);
                            // The intent is rebuilt on each match around the same growing uris
                            // list, so the last one built carries every selected file.
                            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setType("*/*");
                            shareIntent.putExtra("mimeType", "*/*");
                            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        }
                    }
                    // Any failure while building or launching the share is logged, and the action
                    // mode stays open.
                    projects.startActivity(Intent.createChooser(shareIntent, "Share"));
                } catch (Exception exception) {
                    Log.e("MyProjects", "An error occurred.", exception);
                }
                return true;
            case R.id.menuSelectAll:
                // The menu title doubles as the toggle state: Select All selects everything, and
                // any other title clears the selection and closes the mode.
                if (item.getTitle() != null && item.getTitle().equals("Select All")) {
                    projects.projectAdapter.clearSelection();
                    for (int i = 0; i < projects.projectList.size(); i++) {
                        projects.projectAdapter.toggleSelection(i);
                    }
                    // The title shows the count of entries now in selectedItems, for example 5
                    // selected.
                    projects.actionMode.setTitle(projects.projectAdapter.selectedItems.size() + " " + projects.getResources().getString(R.string.selected));
                    projects.updateActionMenu();
                    // Renaming the item makes the next tap take the else branch.
                    item.setTitle("Deselect All");
                } else {
                    projects.projectAdapter.clearSelection();
                    if (projects.actionMode != null) {
                        // Finishing the mode triggers onDestroyActionMode, which nulls actionMode
                        // and re-enables refresh.
                        projects.actionMode.finish();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        projects.actionMode = null;
        projects.refreshLayout.setEnabled(true);
        // Any selection still present when the mode ends is cleared, so the list does not keep
        // highlighted items.
        if (projects.projectAdapter.selectedItems.size() > 0)
            projects.projectAdapter.clearSelection();
    }
}
