/*
 * Background thread that fills a shared folder list from MediaStore, then tells a VideoListAdapter
 * on the UI thread when it is done. It posts a RefreshRunnable to start the spinner and queries
 * audio files when folderType is "Audio Mixer", or video files otherwise. It turns each row into a
 * VideoItem and merges these into folders, skipping any whose name is already present. A "Select
 * Folder" entry is always scanned first, so it leads the list when folders starts empty. A final
 * RefreshRunnable stops the spinner and refreshes the adapter.
 */
package app.ui;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class MediaFolderLoader extends Thread
{
    public final Activity activity;
    public final String folderType;
    public final ArrayList folders;
    public final VideoListAdapter callback;
    public final SwipeRefreshLayout refreshLayout;

    public MediaFolderLoader(Activity activity, String folderType, ArrayList folders, VideoListAdapter callback, SwipeRefreshLayout refreshLayout)
    {
        this.activity = activity;
        this.folderType = folderType;
        this.folders = folders;
        this.callback = callback;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run()
    {
        super.run();

        RefreshRunnable refreshRunnable = new RefreshRunnable(this, 1);
        this.activity.runOnUiThread(refreshRunnable);
        // Only the exact string "Audio Mixer" selects the audio branch; every other folderType,
        // including an empty one, scans videos.
        boolean isAudio = this.folderType.equals("Audio Mixer");

        if (isAudio)
        {
            int dataIndex = 0;
            ArrayList scanned = new ArrayList();
            VideoItem selectItem = new VideoItem();
            selectItem.name = "Select Folder";
            selectItem.path = "Select Folder";
            scanned.add(selectItem);
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{"_display_name", "_data"};
            // With no selection or sort order, the query returns every row of the external audio
            // table. A null cursor leaves the scan holding only the "Select Folder" entry.
            Cursor cursor = this.activity.getContentResolver().query(uri, projection, null, null, null);

            if (cursor != null)
            {
                dataIndex = cursor.getColumnIndexOrThrow("_data");
            }

            while (cursor != null && cursor.moveToNext())
            {
                VideoItem audioFolder = new VideoItem();
                // An audio folder's name and path are both the file path with the display name
                // removed. For example, "/storage/Music/song.mp3" with display name "song.mp3"
                // gives "/storage/Music/". replace removes every occurrence of the display name,
                // not just the trailing one.
                audioFolder.name = cursor.getString(dataIndex).replace(cursor.getString(cursor.getColumnIndexOrThrow("_display_name")), "");
                audioFolder.path = cursor.getString(dataIndex).replace(cursor.getString(cursor.getColumnIndexOrThrow("_display_name")), "");
                scanned.add(audioFolder);
            }

            Iterator scannedIterator = scanned.iterator();

            // Each scanned item is added unless folders already has an entry with the same name or
            // an equal item. The labelled continue moves on at the first match, so many files in
            // one folder collapse into a single entry. When folders is empty, the item goes in
            // with no comparison.
            nextScanned:
            while (scannedIterator.hasNext())
            {
                VideoItem item = (VideoItem) scannedIterator.next();

                if (this.folders.isEmpty())
                {
                    this.folders.add(item);
                }
                else
                {
                    Iterator folderIterator = this.folders.iterator();

                    while (folderIterator.hasNext())
                    {
                        VideoItem folder = (VideoItem) folderIterator.next();

                        if (folder.name.equals(item.name) || folder.equals(item))
                        {
                            continue nextScanned;
                        }
                    }

                    this.folders.add(item);
                }
            }

            if (cursor != null)
            {
                cursor.close();
            }
        }
        else
        {
            ArrayList scanned = new ArrayList();
            VideoItem selectItem = new VideoItem();
            selectItem.name = "Select Folder";
            selectItem.path = "Select Folder";
            scanned.add(selectItem);
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // The query also requests datetaken, but only the bucket name and the data path are
            // read below.
            String[] projection = new String[]{"bucket_display_name", "_data", "datetaken"};
            Cursor cursor = this.activity.getContentResolver().query(uri, projection, null, null, null);
            int dataIndex = 0;

            if (cursor != null)
            {
                dataIndex = cursor.getColumnIndexOrThrow("_data");
            }

            int bucketIndex = 0;

            if (cursor != null)
            {
                bucketIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            }

            while (cursor != null && cursor.moveToNext())
            {
                VideoItem videoFolder = new VideoItem();
                // For videos, the name is the bucket's display name. The path is the first scanned
                // file with that bucket name, because later files with the same name are skipped
                // during the merge.
                videoFolder.name = cursor.getString(bucketIndex);
                videoFolder.path = cursor.getString(dataIndex);
                scanned.add(videoFolder);
            }

            Iterator scannedIterator = scanned.iterator();

            nextScanned:
            while (scannedIterator.hasNext())
            {
                VideoItem item = (VideoItem) scannedIterator.next();

                if (this.folders.isEmpty())
                {
                    this.folders.add(item);
                }
                else
                {
                    Iterator folderIterator = folders.iterator();

                    while (folderIterator.hasNext())
                    {
                        VideoItem folder = (VideoItem) folderIterator.next();

                        if (folder.name.equals(item.name) || folder.equals(item))
                        {
                            continue nextScanned;
                        }
                    }

                    this.folders.add(item);
                }
            }

            if (cursor != null)
            {
                cursor.close();
            }
        }

        // This is posted after the merge, so the adapter refreshes only once folders holds the new
        // entries.
        this.activity.runOnUiThread(new RefreshRunnable(this, 0));
    }
}
