/*
 * Dispatches clicks on the Subscription screen by an action code fixed at construction. Code 0
 * runs a SubscriptionTask, sets purchaseState and billingReady and calls MyUtility.initBilling.
 * Code 1 builds Play Billing flow parameters from the cached ProductDetails and launches the
 * purchase. Code 2 ends any billing connection and reloads the plans, codes 3 to 5 open the FAQ,
 * terms and privacy screens, and any other code behaves like a back press. The purchase path
 * dereferences subscription.productDetailsCache and subscription.billingClient, so both must be
 * set before that button is clicked.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import billing.RequireProductDetailsParams;

import com.obvalix.vidmagic.Faq;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.PrivacyPolicy;
import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.Subscription;
import com.obvalix.vidmagic.TermsConditions;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SubscriptionClickListener implements View.OnClickListener {

    public final int action;
    public final Subscription subscription;

    public SubscriptionClickListener(Subscription activity, int action) {
        this.action = action;
        this.subscription = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0 -> {
                subscription.getClass();
                // onClick runs on the UI thread, so runOnUiThread executes the task at once,
                // before the fields below change.
                subscription.runOnUiThread(new SubscriptionTask(subscription, 0));
                subscription.purchaseState = "1";
                subscription.billingReady = true;
                // purchaseState and billingReady are set before MyUtility.initBilling is called on
                // the same activity.
                MyUtility.initBilling(subscription);

            }

            case 1 -> {
                // The whole purchase path is skipped unless the button currently shows the
                // purchase_sub string, so a click with any other label does nothing.
                if (subscription.purchaseButton.getText().toString().equals(subscription.getString(R.string.purchase_sub))) {
                    BillingFlowParams.ProductDetailsParams productDetailsParamsList;
                    // A non-null subscriptionOfferDetails list marks a subscription product and
                    // takes the first branch, and a null list takes the second.
                    // productDetailsCache itself must be non-null or this line throws.
                    List offerDetailsList = subscription.productDetailsCache.subscriptionOfferDetails;
                    if (offerDetailsList != null) {
                        // The first offer is always chosen, and an empty list makes get(0) throw
                        // IndexOutOfBoundsException.
                        String mSelectedOfferToken = ((ProductDetails.SubscriptionOfferDetails) offerDetailsList.get(0)).offerToken;

                        BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder('\0', 15);
                        builder.productDetails = subscription.productDetailsCache;
                        if (subscription.productDetailsCache.getOneTimePurchaseOfferDetails() != null) {
                            Objects.requireNonNull(subscription.productDetailsCache.getOneTimePurchaseOfferDetails());
                            String offerToken = subscription.productDetailsCache.getOneTimePurchaseOfferDetails().offerToken;
                            if (offerToken != null) {
                                builder.offerToken = offerToken;
                            }
                        }
                        // TextUtils.isEmpty is true for both null and "", so a missing first-offer
                        // token stops the purchase with an IllegalArgumentException before the
                        // flow launches.
                        if (TextUtils.isEmpty(mSelectedOfferToken)) {
                            throw new IllegalArgumentException("offerToken can not be empty");
                        }
                        // This token overrides any token copied from productDetailsCache.getOneTimePurchaseOfferDetails()
                        // above.
                        builder.offerToken = mSelectedOfferToken;
                        // These checks throw before ProductDetailsParams is built, so a builder
                        // without product details never reaches the billing client.
                        ProductDetails builderDetails = builder.productDetails;
                        if (builderDetails == null) {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        }
                        if (builderDetails.subscriptionOfferDetails != null && mSelectedOfferToken == null) {
                            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                        }
                        productDetailsParamsList = new BillingFlowParams.ProductDetailsParams(builder);
                    } else {
                        // With no offer list, the token can only come from
                        // productDetailsCache.getOneTimePurchaseOfferDetails(), and it may stay unset.
                        BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder('\0', 15);
                        builder.productDetails = subscription.productDetailsCache;
                        if (subscription.productDetailsCache.getOneTimePurchaseOfferDetails() != null) {
                            Objects.requireNonNull(subscription.productDetailsCache.getOneTimePurchaseOfferDetails());
                            String offerToken = subscription.productDetailsCache.getOneTimePurchaseOfferDetails().offerToken;
                            if (offerToken != null) {
                                builder.offerToken = offerToken;
                            }
                        }
                        ProductDetails builderDetails = builder.productDetails;
                        if (builderDetails == null) {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        }
                        if (builderDetails.subscriptionOfferDetails != null && builder.offerToken == null) {
                            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                        }
                        productDetailsParamsList = new BillingFlowParams.ProductDetailsParams(builder);
                    }

                    // Exactly one ProductDetailsParams goes into the list, so hasProducts is true
                    // and the empty-list exception cannot fire on this path.
                    ImmutableList productDetailsParamsList2 = ImmutableList.of(productDetailsParamsList);
                    ArrayList paramsList = new ArrayList<>(productDetailsParamsList2);
                    boolean hasProducts = !paramsList.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    paramsList.forEach(new RequireProductDetailsParams());
                    BillingFlowParams billingFlowParams = new BillingFlowParams();
                    billingFlowParams.a = hasProducts && !((BillingFlowParams.ProductDetailsParams) paramsList.get(0)).productDetails.getPackageName().isEmpty();
                    billingFlowParams.b = null;
                    billingFlowParams.c = null;
                    // With both inputs null, TextUtils.isEmpty returns true twice, so
                    // hasOldPurchase is 0 and hasExternalTransaction is false. The guard below
                    // passes, and no old-purchase or external-transaction data is supplied.
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransaction) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
                    updateParams.C = null;
                    updateParams.A = 0;
                    updateParams.B = null;
                    billingFlowParams.e = updateParams;
                    billingFlowParams.g = new ArrayList<>();
                    billingFlowParams.d = false;
                    // The validated single-entry list is copied into an immutable list in the flow
                    // parameters, which are then launched with the Subscription activity as host.
                    billingFlowParams.f = ImmutableList.copyOf(paramsList);
                    // Launch the billing flow
                    subscription.billingClient.launchBillingFlow(subscription, billingFlowParams);

                }
            }
            case 2 -> {
                // The null check covers a billing client that was never created, so any open
                // connection is closed before loadPlans runs.
                if (subscription.billingClient != null) {
                    subscription.billingClient.endConnection();
                }
                subscription.loadPlans();
            }
            case 3 -> {
                subscription.getClass();
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition, and cases 4 and 5
                // open their screens the same way.
                Intent intent = new Intent(subscription, Faq.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                subscription.startActivity(intent);
            }
            case 4 -> {
                subscription.getClass();
                Intent intent = new Intent(subscription, TermsConditions.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                subscription.startActivity(intent);
            }
            case 5 -> {
                subscription.getClass();
                Intent intent = new Intent(subscription, PrivacyPolicy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                subscription.startActivity(intent);
            }
            default -> {
                // Going through the back-pressed dispatcher lets any registered back callbacks
                // run, just as a hardware back press would.
                subscription.getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }
}
