/*
 * One object serves as several listener types, and the id fixed at construction decides which
 * callback does anything. onPayload logs only for id 14, and onError logs under one of two tags
 * for ids 15 and 19. The range and purchase callbacks ignore their arguments for every id.
 */
package V5;

import android.util.Log;

import app.ui.RangeChangeListener;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import response.ErrorListener;
import response.PayloadListener;

/**
 * The app's capture-free callbacks, chosen by id. Ids 7-13, 16, 17 and 20-24 are the final-value
 * listeners of the tool screens' range bars (the change listeners already track the range, so
 * they do nothing). 14 takes the token-upload reply, 15 and 19 log backend failures, 18 is the
 * purchases listener of the main-screen billing client (purchases are read by the query made
 * once it connects).
 */
public final class ResultCode implements RangeChangeListener, PayloadListener, ErrorListener, PurchasesUpdatedListener {
    public final int id;

    public ResultCode(int id) {
        this.id = id;
    }

    @Override
    public final void onRangeChanged(Number leftValue, Number rightValue) {
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
    }

    @Override
    public final void onPayload(String response) {
        // Any other id drops the reply text without a trace.
        if (id == 14) {
            Log.d("MainActivity", "Token uploaded: " + response);
        }
    }

    @Override
    public final void onError(Exception error) {
        // Unlisted ids reach the default branch and drop the exception, so an error passed to such
        // an instance leaves no log.
        switch (id) {
            case 15:
                Log.e("MainActivity", "Backend request failed.", error);
                return;
            case 19:
                Log.e("MyUtility", "Backend request failed.", error);
                return;
            default:
                return;
        }
    }
}
