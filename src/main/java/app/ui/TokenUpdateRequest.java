/*
 * Form-encoded request that reports the stored push token and the app version. getHeaders fixes
 * the content type, and getParams builds the body from the type "updateToken", the
 * sp_firebase_token preference and the version name. Both maps are built fresh on each call, and a
 * missing token preference is sent as an empty string.
 */
package app.ui;

import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.MyUtility;

import java.util.HashMap;

public final class TokenUpdateRequest extends request.FormRequest {
    public final MainActivity activity;

    public TokenUpdateRequest(MainActivity mainActivity, V5.ResultCode listener, V5.ResultCode errorListener) {
        super(listener, errorListener);
        this.activity = mainActivity;
    }

    // Request headers
    @Override
    public final HashMap getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        return hashMap;
    }

    // Request form parameters
    @Override
    public final HashMap getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "updateToken");
        MainActivity mainActivity = this.activity;
        hashMap.put("token", MyUtility.getPreferences(mainActivity).getString("sp_firebase_token", ""));
        hashMap.put("version", MyUtility.getPackageInfoSafe(mainActivity).versionName);
        return hashMap;
    }
}
