// Stand-in for an R8-merged Runnable group: id 4 starts the ads SDK on a worker, id 12 is the billing purchase-history timeout.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsclient.AdsSettingsManager;

import billing.BillingResults;

import com.android.billingclient.api.PurchaseHistoryResponseListener;

/**
 * Id 4: target is the AdsSettingsManager, arg the Context; starts ads initialization. Id 12:
 * arg is the purchase-history listener; tells it the query timed out.
 */
public final class Cy implements Runnable {
    public final Object target;
    public final int id;
    public final Object arg;

    public Cy(Object target, int id, Object arg) {
        this.target = target;
        this.id = id;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (id) {
            case 4:
                ((AdsSettingsManager) target).startInitialization((Context) arg);
                return;
            case 12:
                ((PurchaseHistoryResponseListener) arg).onPurchaseHistoryResponse(
                        BillingResults.SERVICE_TIMEOUT, null);
                return;
            default:
                return;
        }
    }
}
