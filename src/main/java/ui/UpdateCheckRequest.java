/*
 * Fills the form for the backend's update check. It sends a urlencoded Content-Type header that
 * matches FormRequest.getBody, and two fields, type and source.
 */
package ui;

import java.util.HashMap;

import request.FormRequest;
import response.ErrorListener;
import response.PayloadListener;

/**
 * Asks the backend for the release list (type=checkUpdate). The reply is
 * {"jsonResult":[{"version":..., "description":...}, ...]}, newest first. Kind 0 is the automatic
 * check of the main screen, kind 1 the manual check from Settings.
 */
public final class UpdateCheckRequest extends FormRequest {
    public final int kind;

    public UpdateCheckRequest(PayloadListener listener, ErrorListener errorListener, int kind) {
        super(listener, errorListener);
        this.kind = kind;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        return hashMap;
    }

    @Override
    public final HashMap getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "checkUpdate");
        // Only kind 0 sends auto; every other kind, 4 included, sends manual.
        hashMap.put("source", kind == 0 ? "auto" : "manual");
        return hashMap;
    }
}
