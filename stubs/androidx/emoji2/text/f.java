// Stand-in for Play Billing's BillingClient.Builder (misfiled under this name).
package androidx.emoji2.text;

import android.content.Context;

import billing.BillingConnection;

import callbacks.IndexedCallback;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Builds a billing client for a context and a purchases listener.
 */
public final class f {
    public final Context context;
    /** Told how purchase flows end. */
    public PurchasesUpdatedListener c;
    /** The app's second builder callback; the stand-in client does not call it. */
    public IndexedCallback a;

    public f(Context context) {
        this.context = context;
    }

    /** Builds the client. */
    public BillingConnection a() {
        return new BillingConnection(context, c);
    }
}
