/*
 * A pull-to-refresh listener shared by two screens; id decides how target is cast and what gets
 * reloaded.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.FilePickerTask;

import com.obvalix.vidmagic.FilePicker;
import com.obvalix.vidmagic.MyProjects;

/**
 * Pull-to-refresh handlers: 22 reloads the file picker's current folder, 23 reloads MyProjects.
 */
public final class RefreshAction implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int id;

    public RefreshAction(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onRefresh() {
        switch (id) {
            case 22:
                FilePicker picker = (FilePicker) target;
                // With no folder chosen yet, the string "Select Folder" is passed as the folder.
                String folder = picker.selectedFolder != null ? picker.selectedFolder : "Select Folder";
                // Each refresh starts a new FilePickerTask and hands it the picker's referrer,
                // adapter, refresh layout and scroll view.
                new FilePickerTask(picker, picker.referrer, picker.galleryAdapter, folder, picker.refreshLayout, picker.scrollView).start();
                return;
            // Every id other than 22 assumes a MyProjects target.
            default:
                ((MyProjects) target).loadProjects();
                return;
        }
    }
}
