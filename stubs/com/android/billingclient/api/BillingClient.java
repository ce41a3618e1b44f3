// Stand-in for Play Billing's BillingClient (plain stand-in: connects, lists the store's subscriptions, sells nothing).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import billing.BillingResults;

import callbacks.IndexedCallback;

import common.ObjectAdapter;
import params.TokenParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A billing client without a store behind it. It connects at once, lists the subscriptions of
 * its catalogue, and every purchase flow ends without a purchase (user cancelled). The only
 * purchases it knows are those a test places with {@link #setTestPurchases(List)}. Results are
 * delivered on the main thread.
 */
public final class BillingClient {
    /** The store's subscriptions: product id to the formatted price of its base plan. */
    private static final Map<String, String> SUBSCRIPTIONS = new LinkedHashMap<>();
    private static final List<Purchase> testPurchases = new CopyOnWriteArrayList<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "billing");
        thread.setDaemon(true);
        return thread;
    });

    static {
        SUBSCRIPTIONS.put("vidmagic_monthly_subscription", "$1.99");
        SUBSCRIPTIONS.put("vidmagic_yearly_subscription", "$9.99");
        SUBSCRIPTIONS.put("vidmagic_halfyearly_subscription", "$5.99");
    }

    public final Context context;
    public final PurchasesUpdatedListener purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    public BillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    /** Test hook: the purchases the store reports from now on (none by default). */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases.clear();
        testPurchases.addAll(purchases);
    }

    /** Connects and reports OK to the listener. */
    public void connect(ObjectAdapter listener) {
        // Ready at once and told OK in this stub; Play binds its billing service and reports only
        // after it connects.
        ready = true;
        handler.post(() -> listener.onBillingResult(BillingResults.OK));
    }

    /** Ends the connection. */
    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** Starts a purchase flow; it ends without a purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Connected or not, no purchase ever results here; Play's listener hears what the user
        // actually did in the flow.
        BillingResult outcome = ready ? BillingResults.USER_CANCELED : BillingResults.DISCONNECTED;
        if (purchasesListener != null) {
            handler.post(() -> purchasesListener.onPurchasesUpdated(outcome, null));
        }
        return ready ? BillingResults.OK : outcome;
    }

    /** Answers with the details of the queried products found in the catalogue. */
    public void queryProducts(QueryProductDetailsParams query, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : query.products) {
                String price = SUBSCRIPTIONS.get(product.id);
                // Only the catalogue entries asked for as subs are found; Play answers for any
                // product its store holds.
                if (price != null && "subs".equals(product.type)) {
                    List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
                    // One offer whose token is the id plus ":base", with one phase at the listed
                    // price; Play's tokens are opaque.
                    offers.add(new ProductDetails.SubscriptionOfferDetails(product.id + ":base",
                            Collections.singletonList(new ProductDetails.PricingPhase(price))));
                    found.add(new ProductDetails(product.id, context.getPackageName(), offers));
                }
            }
        }
        BillingResult result = getConnectionResult();
        handler.post(() -> listener.onProductDetailsResponse(result, found));
    }

    /** Answers with the purchases of the given type the store knows (only test purchases). */
    public void queryPurchases(String productType, PurchasesResponseListener listener) {
        // productType is ignored and every test purchase comes back; Play returns only purchases
        // of the type asked.
        List<Purchase> found = ready ? new ArrayList<>(testPurchases) : new ArrayList<>();
        BillingResult result = getConnectionResult();
        handler.post(() -> listener.onQueryPurchasesResponse(result, found));
    }

    /** Acknowledges a purchase the store knows by its token. */
    public void acknowledgePurchase(TokenParams params, AcknowledgePurchaseResponseListener listener) {
        // A matching token gives OK but marks nothing acknowledged; Play records the
        // acknowledgement.
        BillingResult result = BillingResults.ITEM_NOT_OWNED;
        if (!ready) {
            result = BillingResults.DISCONNECTED;
        } else {
            for (Purchase purchase : testPurchases) {
                if (purchase.parsedJson.optString("purchaseToken").equals(params.token)) {
                    result = BillingResults.OK;
                }
            }
        }
        BillingResult outcome = result;
        handler.post(() -> listener.onAcknowledgePurchaseResponse(outcome));
    }

    /** Logs a failed billing call. */
    public void logFailure(int reason, int operation, BillingResult result) {
        Log.w("BillingClient", "Billing operation " + operation + " failed (reason " + reason
                + ", response " + result.responseCode + ")");
    }

    /**
     * Runs task on the executor; if it has not finished after timeoutMs, cancels it and runs
     * onTimeout on the handler. Returns null when the task cannot be started.
     */
    public static Future<?> submit(Callable<?> task, long timeoutMs, Runnable onTimeout,
            Handler handler, ExecutorService executor) {
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RuntimeException e) {
            Log.w("BillingClient", "Async task could not be started", e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMs);
        return future;
    }

    public Handler getCallbackHandler() {
        return handler;
    }

    public ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /** OK while connected, else DISCONNECTED. */
    public BillingResult getConnectionResult() {
        return ready ? BillingResults.OK : BillingResults.DISCONNECTED;
    }

    /** Builds a billing client for a context and a purchases listener. */
    public static final class Builder {
        public final Context context;
        /** Told how purchase flows end. */
        public PurchasesUpdatedListener listener;
        /** The app's second builder callback; the stand-in client does not call it. */
        public IndexedCallback a;

        public Builder(Context context) {
            this.context = context;
        }

        /** Builds the client. */
        public BillingClient build() {
            // No checks here; Play's build throws when the context is missing or pending purchases
            // are not enabled.
            return new BillingClient(context, listener);
        }
    }
}
