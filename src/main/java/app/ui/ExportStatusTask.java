/*
 * Runnable that updates the export screen once a job finishes. Kind 0 hides the progress views and
 * relabels the share button. On success it shows the success text and layout, and when the host
 * activity is MixVideo it also deletes the .temp folder under the saved path. On failure it
 * deletes the partial output file and shows the failure text. Any other kind only reschedules a
 * kind 0 copy with the same status two seconds later.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.obvalix.vidmagic.MyUtility;

import java.io.File;

public final class ExportStatusTask implements Runnable {
    public final int kind;
    public final VideoExportTask owner;
    public final String status;

    public ExportStatusTask(VideoExportTask owner, String status, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                owner.progressBar.setVisibility(View.GONE);
                owner.statusText.setVisibility(View.GONE);
                owner.shareButton.setText(2131951755);
                Activity activity = owner.activity;
                // Any status other than exactly "success" takes the failure path.
                if (status.equals("success")) {
                    owner.percentText.setText(activity.getString(2131952121));
                    owner.layout.setVisibility(View.VISIBLE);
                    if (activity.getClass().getSimpleName().equals("MixVideo")) {
                        String string = MyUtility.getPreferences(activity).getString("sp_path", "");
                        String endsWith;
                        // Avoids a doubled separator: both "/x/out/" and "/x/out" give
                        // "/x/out/.temp".
                        if (string.endsWith(File.separator)) {
                            endsWith = string + ".temp";
                        } else {
                            endsWith = string + File.separator + ".temp";
                        }
                        File cacheDir = new File(endsWith);
                        VideoExportTask.deleteRecursively(cacheDir);
                    }
                } else {
                    File file = owner.outputFile;
                    // The checks run left to right, so delete is only tried on an existing regular
                    // file, and the log fires only if it succeeded.
                    if (file.exists() && file.isFile() && file.delete()) {
                        Log.e("", "File Deleted");
                    }
                    owner.percentText.setText(activity.getString(2131952005));
                }
            }
            default -> {
                Handler handler;
                // new Handler() binds to the calling thread's Looper, so this kind must run on a
                // thread that has one.
                handler = new Handler();
                handler.postDelayed(new ExportStatusTask(owner, status, 0), 2000);
            }
        }
    }
}
