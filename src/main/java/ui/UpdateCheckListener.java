/*
 * Turns the backend's release list reply into VideoItem entries holding version and description,
 * appended to the caller's list. It then closes the waiting dialog and compares the first entry's
 * version with the installed versionName to choose between the changelog dialog and an up-to-date
 * toast. Only kind 4 does any of this.
 */
package ui;

import android.app.Dialog;
import android.util.Log;

import app.ui.VideoItem;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.Settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import response.PayloadListener;

/**
 * Reply listener of the manual update check started from Settings (kind 4): fills the release
 * list, closes the waiting dialog and shows the changelog when the newest release differs from
 * the installed version, else says the app is up to date.
 */
public final class UpdateCheckListener implements PayloadListener {
    public final ArrayList releases;
    public final Settings settings;
    public final Dialog dialog;
    public final int kind;

    public UpdateCheckListener(ArrayList releases, Settings settings, Dialog dialog, int kind) {
        this.releases = releases;
        this.settings = settings;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onPayload(String response) {
        // Any other kind returns at once, leaving the dialog open and the list untouched.
        if (kind != 4) {
            return;
        }
        try {
            // A missing key or bad JSON stops the loop; entries added before the failure stay in
            // the list.
            JSONArray items = new JSONObject(response).getJSONArray("jsonResult");
            for (int n = 0; n < items.length(); n++) {
                JSONObject obj = items.getJSONObject(n);
                VideoItem release = new VideoItem();
                release.version = obj.getString("version");
                release.description = obj.getString("description");
                // Appends without clearing, so the list keeps whatever it held before this reply.
                releases.add(release);
            }
        } catch (JSONException e) {
            Log.e("Settings", "An error occurred.", e);
        }
        // Dismissed after parsing, whether or not parsing succeeded.
        dialog.dismiss();
        // Exact string match: release 1.2 against installed 1.2.0 counts as different and shows
        // the changelog. An empty list, as after a failed parse with no entries, gives the toast.
        if (!releases.isEmpty() && !((VideoItem) releases.get(0)).version.equals(MyUtility.getPackageInfoSafe(settings).versionName)) {
            MyUtility.showChangelogDialog(settings, "0", releases);
        } else {
            MyUtility.showToast(settings, "You are using the latest version.");
        }
    }
}
