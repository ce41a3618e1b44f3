// Stand-in for Play Billing's PurchaseHistoryRecord.
package com.android.billingclient.api;

import org.json.JSONObject;

/**
 * A past purchase as the store reports it (parsed JSON); the stand-in store has none.
 */
public final class PurchaseHistoryRecord {
    public JSONObject parsedJson;
}
