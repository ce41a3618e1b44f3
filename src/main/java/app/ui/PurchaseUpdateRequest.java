/*
 * Builds a form-encoded backend request that reports the state of a purchase. With a current
 * Purchase it sends the stored device token, first product, saved price, purchase token, time,
 * state and order id, marked Active. With only a history record it sends the purchase token marked
 * Expired. The callback and result code go straight to the FormRequest superclass.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvalix.vidmagic.MyUtility;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import request.FormRequest;
import V5.ResultCode;

public final class PurchaseUpdateRequest extends FormRequest {
  public final Activity activity;
  public final Purchase purchase;
  public final PurchaseHistoryRecord record;

  public PurchaseUpdateRequest(PurchaseCallback callback, ResultCode resultCode, Purchase purchase, Activity activity, PurchaseHistoryRecord record) {
    super(callback, resultCode);
    this.purchase = purchase;
    this.activity = activity;
    this.record = record;
  }

  @Override
  public final HashMap getHeaders() {
    HashMap hashMap = new HashMap();
    // Only the content type is set, matching the url-encoded form that getParams builds.
    hashMap.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
    return hashMap;
  }

  @Override
  public final HashMap getParams() {
    HashMap hashMap = new HashMap();
    Purchase purchase = this.purchase;
    String status;
    if (purchase != null) {
      hashMap.put("type", "updatePurchase");
      Context context = this.activity;
      // An empty string is sent when no token has been stored under sp_firebase_token.
      hashMap.put("token", MyUtility.getPreferences(context).getString("sp_firebase_token", ""));
      // Only the first product is reported, and an empty product list would throw here.
      hashMap.put("product_id", (String) purchase.getProducts().get(0));
      hashMap.put("product_price", context.getSharedPreferences("sp", 0).getString("sp_purchase_price", ""));
      JSONObject json = purchase.parsedJson;
      hashMap.put("purchase_token", json.optString("token", json.optString("purchaseToken")));
      // Sends the time as dd-MM-yyyy~HH:mm:ss in the device's default time zone, then a tilde,
      // then the raw millisecond count, so both forms travel in one field.
      hashMap.put("purchase_time", new SimpleDateFormat("dd-MM-yyyy~HH:mm:ss", Locale.US).format(new Date(json.optLong("purchaseTime"))).concat("~").concat("" + json.optLong("purchaseTime")));
      // Uses the same mapping as PurchaseRestoreTask: purchaseState 4 is sent as 2, and anything
      // else, including a missing field, as 1.
      hashMap.put("purchase_state", "" + (json.optInt("purchaseState", 1) == 4 ? 2 : 1));
      String orderId = json.optString("orderId");
      // An empty order id is sent as null rather than as an empty string.
      hashMap.put("order_id", TextUtils.isEmpty(orderId) ? null : orderId);
      hashMap.put("acknowledge", "true");
      status = "Active";
    } else {
      PurchaseHistoryRecord record = this.record;
      if (record == null) {
        // With neither a purchase nor a record, the map comes back empty, with no type or status.
        return hashMap;
      }
      hashMap.put("type", "updatePurchase");
      JSONObject json = record.parsedJson;
      hashMap.put("purchase_token", json.optString("token", json.optString("purchaseToken")));
      status = "Expired";
    }
    hashMap.put("status", status);
    return hashMap;
  }
}
