/*
 * Groups three MainActivity callbacks in one object. A swipe refresh reloads the projects. A
 * payload response fills the activity's updateList and decides whether to show an update button. A
 * successful token task saves the token in preferences and queues a request to send it.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.MyUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Callbacks for MainActivity: reload, update-list response and messaging token result.
public final class MainActivityCallbacks implements SwipeRefreshLayout.OnRefreshListener, tasks.TaskCompleteListener, response.PayloadListener {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadProjects();
    }

    @Override
    public void onPayload(String response) {
        MainActivity a = activity;
        try {
            // Expects a JSON object whose "jsonResult" array holds objects with "version" and
            // "description" strings. A parse error stops the loop and is only logged, and items
            // already added stay in the list.
            JSONArray items = new JSONObject(response).getJSONArray("jsonResult");
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                VideoItem update = new VideoItem();
                update.version = obj.getString("version");
                update.description = obj.getString("description");
                a.updateList.add(update);
            }
        } catch (JSONException e) {
            Log.e("MainActivity", "An error occurred.", e);
        }
        if (!a.updateList.isEmpty()) {
            // Only the first entry is compared with the installed versionName. Any difference at
            // all passes "yes", for example "2.0" against an installed "1.9", while an exact match
            // passes "no".
            String showUpdate = (((VideoItem) a.updateList.get(0)).version.equals(MyUtility.getPackageInfoSafe(a).versionName) ? "no" : "yes");
            a.showUpdateButton(showUpdate, a.updateList);
        }
    }

    @Override
    public void onComplete(tasks.TokenTask task) {
        MainActivity a = activity;
        // Nothing is stored or sent unless task.isSuccessful() is true.
        if (task.isSuccessful()) {
            String deviceToken = (String) task.getResult();
            // The token is written under "sp_firebase_token" in the "sp" preferences file before
            // the upload request is queued.
            SharedPreferences.Editor edit = a.getSharedPreferences("sp", 0).edit();
            edit.putString("sp_firebase_token", deviceToken).apply();
            V5.ResultCode listener = new V5.ResultCode(14);
            TokenUpdateRequest tokenUpdateRequest = new TokenUpdateRequest(a, listener, new V5.ResultCode(15));
            common.MessagingClient.getInstance(a).addRequest(tokenUpdateRequest);
        }
    }
}
