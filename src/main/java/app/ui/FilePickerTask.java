/*
 * Scans the device media store on its own thread for either audio or video files and collects them
 * as VideoItem entries in files. run posts a first update to the UI thread, then queries the store
 * and turns each row into a File that it hands to addFile. When the scan is done it posts a second
 * update. Start it with start(), since calling run directly would do the query on the caller's
 * thread.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvalix.vidmagic.MyUtility;

import java.io.File;
import java.util.ArrayList;

public final class FilePickerTask extends Thread {

    public final Activity activity;
    public final String mediaType;
    public final ToolListAdapter callback;
    public final String folder;
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    /**
     * Filled only from the scanning thread, through addFile.
     */
    public final ArrayList files = new ArrayList();
    /**
     * Both stay null when no folder is chosen, which makes the query return every item of the
     * chosen media type.
     */
    public String selection = null;
    public String[] selectionArgs = null;

    public FilePickerTask(Activity activity, String mediaType, ToolListAdapter callback, String folder, SwipeRefreshLayout refreshLayout, NestedScrollView scrollView) {
        this.activity = activity;
        this.mediaType = mediaType;
        this.callback = callback;
        this.folder = folder;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
    }

    public void addFile(File f) {
        VideoItem fi = new VideoItem();
        try {
            String path = f.getAbsolutePath();
            // Missing and zero-length files are dropped without a log entry; only an exception
            // while reading a file is logged.
            if (!f.exists() || f.length() <= 0) {
                return;
            }
            fi.path = path;
            fi.title = f.getName();
            fi.lastModified = f.lastModified();
            fi.relativeTime = MyUtility.getRelativeTime(activity, f.lastModified());
            files.add(fi);
        } catch (Exception exception) {
            // A failing file is skipped and the scan continues with the next row.
            Log.e("MyFilePickerTask", "An error occurred.", exception);
        }
    }

    @Override
    public void run() {
        super.run();
        activity.runOnUiThread(new ListUpdateRunnable(this, 0));
        // Only the exact string Audio Mixer selects audio; every other mediaType value scans
        // videos.
        if (mediaType.equals("Audio Mixer")) {
            ContentResolver resolver = activity.getContentResolver();
            Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Select Folder is the value meaning no folder filter.
            if (!folder.equals("Select Folder")) {
                selection = MediaStore.Audio.AudioColumns.DATA + " LIKE ? AND " + MediaStore.Audio.AudioColumns.DATA + " NOT LIKE ?";
                // With folder /m/Music/, the path /m/Music/a.mp3 matches the first pattern and not
                // the second, so it is kept. /m/Music/sub/b.mp3 matches both and is excluded, so
                // only direct children remain. This relies on folder ending with a slash.
                selectionArgs = new String[]{folder + "%", folder + "%/%"};
            }
            // Audio rows come sorted by display name from A to Z, and files keeps that order.
            Cursor cursor = resolver.query(contentUri, null, selection, selectionArgs, MediaStore.Audio.AudioColumns.DISPLAY_NAME + " ASC");
            // A null cursor ends the loop at once and leaves files empty.
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA)));
                addFile(file);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            ContentResolver resolver = activity.getContentResolver();
            Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            if (!folder.equals("Select Folder")) {
                selection = MediaStore.Video.VideoColumns.DATA + " like?";
                // Here the folder name is matched as a path segment anywhere in the path, so
                // Camera matches both /d/Camera/a.mp4 and /d/Camera/sub/b.mp4.
                selectionArgs = new String[]{"%/" + folder + "/%"};
            }
            // Videos come newest first by capture date.
            Cursor cursor = resolver.query(contentUri, null, selection, selectionArgs, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)));
                addFile(file);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Posted after the cursor is closed, so the second update comes after every row has been
        // processed.
        activity.runOnUiThread(new ListUpdateRunnable(this, 1));
    }
}
