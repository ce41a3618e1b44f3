/*
 * Background thread that scans one folder and builds the list of saved outputs for a category. It
 * posts a mode-0 LoadProjectsTask to the UI thread before scanning and a mode-1 task after,
 * passing itself so those tasks can reach its fields and the items it filled. The scan first keeps
 * files or subfolders by category and file extension, then turns each kept, non-empty entry into a
 * VideoItem with a title, timestamps and an icon. A missing or non-directory folder skips the scan
 * but both tasks are still posted.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class MyProjectsLoader extends Thread {

    public final Activity activity;

    /**
     * Matched exactly in run(): "MyProjects" keeps subfolders, the media category names keep files
     * by extension, and any other value keeps nothing.
     */
    public final String category;

    /**
     * callback, refreshLayout and scrollView are not read in run(); they reach the UI tasks
     * through the reference passed to them.
     */
    public final MediaListAdapter callback;

    public final String folderPath;

    public final SwipeRefreshLayout refreshLayout;

    public final NestedScrollView scrollView;

    /**
     * Filled on this thread during run(); the mode-1 task is posted after the last add.
     */
    public final ArrayList items = new ArrayList();

    public MyProjectsLoader(Activity activity, String category, MediaListAdapter callback, String folderPath, SwipeRefreshLayout refreshLayout, NestedScrollView scrollView) {
        this.activity = activity;
        this.category = category;
        this.callback = callback;
        this.folderPath = folderPath;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        super.run();
        // Called from a worker thread, runOnUiThread queues the task and returns, so the scan does
        // not wait for it.
        this.activity.runOnUiThread(new LoadProjectsTask(this, 0));

        // iterates over files and folders and collects relevant data
        File folder = new File(this.folderPath);
        if (folder.isDirectory()) {
            ArrayList list = new ArrayList();

            if (folder.isDirectory()) {
                // A null result means the folder could not be listed, and the list then stays
                // empty.
                File[] files = folder.listFiles(new LogFileFilter(2));
                if (files != null) {

                    for (File file : files) {
                        String fileName = file.getName();

                        if (file.isDirectory()) {
                            // Subfolders count only for the MyProjects category and only when they
                            // can be listed.
                            if (!this.category.equals("MyProjects") || file.listFiles() == null) {
                                continue;
                            }

                            File[] subFiles = file.listFiles(new LogFileFilter(3));
                            Objects.requireNonNull(subFiles);

                            // Only add directories that contain matching files
                            if (subFiles.length > 0) {
                                list.add(file);
                            }

                        } else if (file.isFile()) {
                            // Arrow cases do not fall through, so a file is tested against one
                            // extension group only; a category with no case, MyProjects included,
                            // adds no plain files.
                            switch (this.category) {
                                case "Audios" -> {
                                    // Only all-lowercase or all-uppercase extensions match, so a
                                    // name like clip.Mp3 is skipped.
                                    if (fileName.endsWith(".mp3")
                                            || fileName.endsWith(".aac")
                                            || fileName.endsWith(".amr")
                                            || fileName.endsWith(".flac")
                                            || fileName.endsWith(".mid")
                                            || fileName.endsWith(".ogg")
                                            || fileName.endsWith(".wav")
                                            || fileName.endsWith(".m4a")
                                            || fileName.endsWith(".imy")
                                            || fileName.endsWith(".MP3")
                                            || fileName.endsWith(".AAC")
                                            || fileName.endsWith(".AMR")
                                            || fileName.endsWith(".FLAC")
                                            || fileName.endsWith(".MID")
                                            || fileName.endsWith(".OGG")
                                            || fileName.endsWith(".WAV")
                                            || fileName.endsWith(".M4A")
                                            || fileName.endsWith(".IMY")) {
                                        list.add(file);
                                    }
                                }
                                case "GIFs", "Images" -> {
                                    if (fileName.endsWith(".jpg")
                                            || fileName.endsWith(".jpeg")
                                            || fileName.endsWith(".png")
                                            || fileName.endsWith(".gif")
                                            || fileName.endsWith(".bmp")
                                            || fileName.endsWith(".JPG")
                                            || fileName.endsWith(".JPEG")
                                            || fileName.endsWith(".PNG")
                                            || fileName.endsWith(".GIF")
                                            || fileName.endsWith(".BMP")) {
                                        list.add(file);
                                    }
                                }
                                case "Converted", "Compressed", "Trimmed", "Muted", "Mixed",
                                     "Fast", "Reversed", "Rotated", "Cropped", "Slowed",
                                     "Splitted", "Joined" -> {
                                    if (fileName.endsWith(".3gp")
                                            || fileName.endsWith(".mp4")
                                            || fileName.endsWith(".avi")
                                            || fileName.endsWith(".mkv")
                                            || fileName.endsWith(".mov")
                                            || fileName.endsWith(".flv")
                                            || fileName.endsWith(".3GP")
                                            || fileName.endsWith(".MP4")
                                            || fileName.endsWith(".AVI")
                                            || fileName.endsWith(".MKV")
                                            || fileName.endsWith(".MOV")
                                            || fileName.endsWith(".FLV")) {
                                        list.add(file);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Second pass: the collected entries, folders included, are turned into items.
            File[] files = (File[]) list.toArray(new File[0]);

            // iterates over files and collects relevant data
            for (File file : files) {
                VideoItem item = new VideoItem();

                try {
                    String filePath = file.getAbsolutePath();
                    // Entries that vanished since the scan or report zero length are dropped.
                    if (file.exists() && file.length() > 0) {

                        item.path = filePath;
                        file.length();
                        item.title = file.getName();
                        item.lastModified = file.lastModified();
                        item.relativeTime = MyUtility.getRelativeTime(this.activity, file.lastModified());

                        String fileName = file.getName();
                        // The first matching name fragment wins: "Trim_Audio.mp4" gets the trim
                        // icon because Trim is tested before Audio; a name with none of them keeps
                        // iconResId's default.
                        if (fileName.contains("Trim")) {
                            item.iconResId = R.drawable.ic_card_trim_white_24dp;
                        } else if (fileName.contains("Compress")) {
                            item.iconResId = R.drawable.ic_compress_white_24dp;
                        } else if (fileName.contains("Audio")) {
                            item.iconResId = R.drawable.ic_audio_file_white_24dp;
                        } else if (fileName.contains("Mix")) {
                            item.iconResId = R.drawable.ic_layers_white_24dp;
                        } else if (fileName.contains("Mute")) {
                            item.iconResId = R.drawable.ic_volume_mute_white_24dp;
                        } else if (fileName.contains("Join")) {
                            item.iconResId = R.drawable.ic_library_add_white_24dp;
                        } else if (fileName.contains("Image")) {
                            item.iconResId = R.drawable.ic_filter_white_24dp;
                        } else if (fileName.contains("Convert")) {
                            item.iconResId = R.drawable.ic_converto_white_24dp;
                        } else if (fileName.contains("Fast")) {
                            item.iconResId = R.drawable.ic_fast_forward_white_24dp;
                        } else if (fileName.contains("Slow")) {
                            item.iconResId = R.drawable.ic_speed_white_24dp;
                        } else if (fileName.contains("Crop")) {
                            item.iconResId = R.drawable.ic_crop_white_24dp;
                        } else if (fileName.contains("GIF")) {
                            item.iconResId = R.drawable.ic_gif_white_24dp;
                        } else if (fileName.contains("Rotate")) {
                            item.iconResId = R.drawable.ic_rotate_90_degrees_ccw_white_24dp;
                        } else if (fileName.contains("Split")) {
                            item.iconResId = R.drawable.ic_split_white_24dp;
                        } else if (fileName.contains("Reverse")) {
                            item.iconResId = R.drawable.ic_reverse_white_24dp;
                        }
                        // Added last, so an exception anywhere above leaves this entry out of
                        // items.
                        this.items.add(item);
                    }
                } catch (Exception exception) {
                    // The failure is logged and the loop goes on with the next entry.
                    Log.e("MyProjectsTask", "An error occurred.", exception);
                }
            }
        }

        // Posted also when the folder was missing or held no matches, with items then empty.
        this.activity.runOnUiThread(new LoadProjectsTask(this, 1));
    }
}
