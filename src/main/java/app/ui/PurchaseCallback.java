/*
 * Receives billing and backend responses on behalf of an activity and moves the work onto that
 * activity's UI thread. Current purchases passed to postPurchases go to a mode 0
 * PurchaseRestoreTask. A backend payload refreshes the subscription screen only when that screen
 * is the owning activity.
 */
package app.ui;

import android.app.Activity;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.Subscription;

import java.util.ArrayList;
import java.util.List;

import refresh.SubscriptionRefresh;
import response.PayloadListener;

public final class PurchaseCallback implements PayloadListener, com.android.billingclient.api.PurchaseHistoryResponseListener {
  public final Activity activity;

  public PurchaseCallback(Activity activity) {
    this.activity = activity;
  }

  public void postPurchases(List list) {
    Activity activity = this.activity;
    // Mode 0 verifies and records each purchase, or starts a history query when the list is empty.
    activity.runOnUiThread(new PurchaseRestoreTask(list, activity, 0));
  }

  // Purchase history (asked for when no purchase is current) goes to a mode 1 task, which reports
  // each record to the backend as expired.
  @Override
  public void onPurchaseHistoryResponse(com.android.billingclient.api.BillingResult result, List<com.android.billingclient.api.PurchaseHistoryRecord> records) {
    activity.runOnUiThread(new PurchaseRestoreTask(records, activity, 1));
  }

  @Override
  public void onPayload(String response) {
    ArrayList purchaseList = MyUtility.purchaseList;
    // The class-name check ties the refresh to the owning activity, but the screen itself is taken
    // from the static activeInstance holder.
    if (this.activity.getClass().getSimpleName().equals("Subscription")) {
      Subscription subscription = (Subscription) Subscription.activeInstance.get();
      // Throws NullPointerException at once if activeInstance.get() returned null.
      subscription.getClass();
      // The refresh is queued for the UI thread, while updateSubscriptionState runs right away in
      // this call.
      subscription.runOnUiThread(new SubscriptionRefresh(subscription));
      ((Subscription) Subscription.activeInstance.get()).updateSubscriptionState();
    }
  }
}
