/*
 * Runs on the UI thread to reconcile the app's purchase state with billing results. Mode 0 walks
 * the current purchases. Verified ones are acknowledged if needed or recorded in preferences and
 * the shared purchase list, and unverified ones clear the purchase flag. With an empty list, mode
 * 0 instead asks the billing client for subscription purchase history, whose answer reaches
 * PurchaseCallback, and marks the app as not purchased. Any other mode passes each history record
 * to handlePurchase.
 */
package app.ui;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import billing.BillingResults;
import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.MyUtility;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import billing.PurchaseHistoryTimeout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listeners.AckListener;
import org.json.JSONObject;
import params.TokenParams;
import security.PurchaseVerifier;
import billing.PurchaseHistoryQuery;

public final class PurchaseRestoreTask implements Runnable {
  public final int mode;
  public final List items;
  public final Activity activity;

  public PurchaseRestoreTask(List list, Activity activity, int mode) {
    this.mode = mode;
    this.items = list;
    this.activity = activity;
  }

  @Override
  public final void run() {
    Activity activity = this.activity;
    List list = this.items;
    // Mode 0 expects a non-null list of Purchase objects. Other modes accept null, which is what
    // gets posted when the history query cannot start.
    switch (mode) {
      case 0:
        if (!list.isEmpty()) {
          Iterator it = list.iterator();
          while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            ArrayList purchaseList = MyUtility.purchaseList;
            if (purchase != null) {
              JSONObject json = purchase.parsedJson;
              // state becomes 2 only when purchaseState is 4, and is 1 otherwise, including a
              // missing field because the default is 1. For example purchaseState 0 gives 1. Only
              // state 1 is processed further.
              int state = 2;
              if (json.optInt("purchaseState", 1) != 4) {
                state = 1;
              }
              if (state == 1) {
                String originalJson = purchase.originalJson;
                String signature = purchase.signature;
                boolean verified = false;
                try {
                  // An IOException from verification leaves verified false, so the purchase takes
                  // the unverified branch and clears sp_purchase.
                  verified = PurchaseVerifier.verify(originalJson, signature);
                } catch (IOException e) {
                }
                if (verified) {
                  // A missing acknowledged field counts as acknowledged. Only an explicit false
                  // sends an acknowledge request, and such a purchase is not recorded in this
                  // pass.
                  if (!json.optBoolean("acknowledged", true)) {
                    // Prefers the token field and falls back to purchaseToken when token is
                    // absent.
                    String token = json.optString("token", json.optString("purchaseToken"));
                    if (token == null) {
                      throw new IllegalArgumentException("Purchase token must be set");
                    }
                    TokenParams ackParams = new TokenParams(11);
                    ackParams.token = token;
                    MyUtility.billingClient.acknowledgePurchase(ackParams, new AckListener(purchase, 9, activity));
                  } else {
                    // The product list goes in as its string form, and sp_product_ids then stores
                    // the whole shared list's string form.
                    MyUtility.purchaseList.add("" + purchase.getProducts());
                    MyUtility.getPreferences(activity).edit().putString("sp_purchase", "1").apply();
                    activity.getSharedPreferences("sp", 0).edit().putString("sp_product_ids", "" + MyUtility.purchaseList).apply();
                    MyUtility.handlePurchase(purchase, null, activity);
                    // The toolbar text is refreshed only when this activity is MainActivity,
                    // reached through its static instance holder.
                    if (activity.getClass().getSimpleName().equals("MainActivity")) {
                      MainActivity mainActivity = (MainActivity) MainActivity.instance.get();
                      mainActivity.toolbarTitle.setText(MyUtility.getPurchaseStatusText(mainActivity));
                    }
                  }
                } else {
                  MyUtility.getPreferences(activity).edit().putString("sp_purchase", "0").apply();
                  if (activity.getClass().getSimpleName().equals("MainActivity")) {
                    MainActivity mainActivity = (MainActivity) MainActivity.instance.get();
                    mainActivity.toolbarTitle.setText(MyUtility.getPurchaseStatusText(mainActivity));
                  }
                }
              }
            }
          }
          return;
        }
        // An empty list means no current purchase, so subscription history is queried, and the
        // reply comes back through PurchaseCallback.onPurchaseHistoryResponse.
        BillingClient billingConnection = MyUtility.billingClient;
        PurchaseCallback purchaseCallback = new PurchaseCallback(activity);
        billingConnection.getClass();
        PurchaseRestoreTask purchaseRestoreTask = null;
        // If the client is not ready, or submit returns null, the failure is logged and a mode 1
        // task with a null list is posted. That task only passes its null check.
        if (!billingConnection.isReady()) {
          billingConnection.logFailure(2, 11, BillingResults.DISCONNECTED);
          purchaseRestoreTask = new PurchaseRestoreTask(null, activity, 1);
        } else if (BillingClient.submit(new PurchaseHistoryQuery(billingConnection, "subs", purchaseCallback, 6, false), 30000L, new PurchaseHistoryTimeout(billingConnection, 12, purchaseCallback), billingConnection.getCallbackHandler(), billingConnection.getExecutor()) == null) {
          billingConnection.logFailure(25, 11, billingConnection.getConnectionResult());
          purchaseRestoreTask = new PurchaseRestoreTask(null, activity, 1);
        }
        if (purchaseRestoreTask != null) {
          activity.runOnUiThread(purchaseRestoreTask);
        }
        // Runs whether or not the query started, so sp_purchase stays "0" until a later result
        // changes it.
        MyUtility.getPreferences(activity).edit().putString("sp_purchase", "0").apply();
        if (activity.getClass().getSimpleName().equals("MainActivity")) {
          MainActivity mainActivity = (MainActivity) MainActivity.instance.get();
          mainActivity.toolbarTitle.setText(MyUtility.getPurchaseStatusText(mainActivity));
          return;
        }
        return;
      default:
        // A null list arrives from the failed-query paths above and is skipped, as is an empty
        // one.
        if (list != null && !list.isEmpty()) {
          Iterator it2 = list.iterator();
          while (it2.hasNext()) {
            MyUtility.handlePurchase(null, (PurchaseHistoryRecord) it2.next(), activity);
          }
          return;
        }
        return;
    }
  }
}
