// Stand-in for Play Billing's BillingClient (plain stand-in: connects, lists the store's subscriptions, sells nothing).
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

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
public final class BillingConnection {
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

    public BillingConnection(Context context, PurchasesUpdatedListener purchasesListener) {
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
        ready = true;
        handler.post(() -> listener.onBillingResult(BillingResults.OK));
    }

    /** Ends the connection. */
    public void b() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** Starts a purchase flow; it ends without a purchase. */
    public BillingResult d(Activity activity, J3.l_2 params) {
        BillingResult outcome = ready ? BillingResults.USER_CANCELED : BillingResults.DISCONNECTED;
        if (purchasesListener != null) {
            handler.post(() -> purchasesListener.onPurchasesUpdated(outcome, null));
        }
        return ready ? BillingResults.OK : outcome;
    }

    /** Answers with the details of the queried products found in the catalogue. */
    public void queryProducts(ProductQuery query, ProductDetailsResponseListener listener) {
        List<ProductInfo> found = new ArrayList<>();
        if (ready) {
            for (ProductEntry product : query.products) {
                String price = SUBSCRIPTIONS.get(product.id);
                if (price != null && "subs".equals(product.type)) {
                    List<c1.f> offers = new ArrayList<>();
                    offers.add(new c1.f(product.id + ":base",
                            Collections.singletonList(new c1.e_2(price))));
                    found.add(new ProductInfo(product.id, context.getPackageName(), offers));
                }
            }
        }
        BillingResult result = getConnectionResult();
        handler.post(() -> listener.onProductDetailsResponse(result, found));
    }

    /** Answers with the purchases of the given type the store knows (only test purchases). */
    public void queryPurchases(String productType, PurchasesResponseListener listener) {
        List<Purchase> found = ready ? new ArrayList<>(testPurchases) : new ArrayList<>();
        BillingResult result = getConnectionResult();
        handler.post(() -> listener.onQueryPurchasesResponse(result, found));
    }

    /** Acknowledges a purchase the store knows by its token. */
    public void acknowledgePurchase(TokenParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = BillingResults.ITEM_NOT_OWNED;
        if (!ready) {
            result = BillingResults.DISCONNECTED;
        } else {
            for (Purchase purchase : testPurchases) {
                if (purchase.c.optString("purchaseToken").equals(params.token)) {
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
}
