// Stand-in for Play Billing's BillingResult.
package com.android.billingclient.api;

/**
 * The outcome of a billing call: a Play Billing response code (0 = OK).
 */
public final class BillingResult {
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
