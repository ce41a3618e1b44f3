/*
 * Runnable whose kind picks one setup step of the Subscription screen. Kind 0, and any kind above
 * 3, shows the header image. Kind 1 schedules kind 3 one second later. Kind 3 hides the header and
 * shows the content layout only when there is no network. Kind 2 builds the plan grid from
 * productList, shows the purchase controls, preselects a plan, ends any billing connection and
 * calls loadPlans.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.Subscription;

import java.util.ArrayList;

public final class SubscriptionTask implements Runnable {
    public final int kind;
    public final Subscription subscription;

    public SubscriptionTask(Subscription subscription, int kind) {
        this.kind = kind;
        this.subscription = subscription;
    }

    @Override
    public final void run() {
        Subscription subscription = this.subscription;
        switch (kind) {
            case 0 -> subscription.headerImage.setVisibility(View.VISIBLE);
            case 1 -> {
                new Handler().postDelayed(new SubscriptionTask(subscription, 3), 1000);
            }
            case 2 -> {
                // The label indexes match the positions SubscriptionItemClickListener handles: 0
                // monthly, 1 yearly, 2 half-yearly.
                String[] items = {"1 Month", "1 Year", "6 Months"};
                ArrayList<String> strings = subscription.productList;
                // One price is expected per label. Any other count, e.g. 2 when one product had no
                // offers, is replaced by three "Subscription" entries so labels and prices stay
                // aligned.
                if (strings.size() != 3) {
                    strings.clear();
                    strings.add("Subscription");
                    strings.add("Subscription");
                    strings.add("Subscription");
                }
                subscription.planSelector = new SelectionAdapter(subscription, items, strings);
                subscription.planGrid.setAdapter(subscription.planSelector);
                subscription.statusText.setVisibility(View.VISIBLE);
                subscription.planGrid.setVisibility(View.VISIBLE);
                subscription.purchaseButton.setVisibility(View.VISIBLE);
                subscription.subscribeLink.setVisibility(View.VISIBLE);
                subscription.contentLayout.setVisibility(View.GONE);
                subscription.headerImage.setVisibility(View.GONE);
                // Any entry equal to "free" sets the button text, regardless of which plan is
                // selected below.
                for (String string : strings) {
                    if (string.equalsIgnoreCase("free")) {
                        subscription.purchaseButton.setText(2131951848);
                    }
                }
                String string = subscription.getSharedPreferences("sp", Context.MODE_PRIVATE).getString("sp_purchase", "");
                // When sp_purchase is "1", the stored ID string is checked with yearly first, then
                // half-yearly, then monthly. A string holding both yearly and monthly selects
                // yearly. If none matches, nothing is preselected and productIds keeps its
                // previous value.
                if (string.equals("1")) {
                    String string2 = subscription.getSharedPreferences("sp", Context.MODE_PRIVATE).getString("sp_product_ids", "");
                    if (string2.contains("vidmagic_yearly_subscription")) {
                        subscription.planSelector.clearSelection();
                        subscription.planSelector.toggleSelection(1);
                        subscription.productIds = new String[]{"vidmagic_yearly_subscription"};
                        subscription.productType = "subs";
                        subscription.showPlaceholder = false;
                    } else if (string2.contains("vidmagic_halfyearly_subscription")) {
                        subscription.planSelector.clearSelection();
                        subscription.planSelector.toggleSelection(2);
                        subscription.productIds = new String[]{"vidmagic_halfyearly_subscription"};
                        subscription.productType = "subs";
                        subscription.showPlaceholder = false;
                    } else if (string2.contains("vidmagic_monthly_subscription")) {
                        subscription.planSelector.clearSelection();
                        subscription.planSelector.toggleSelection(0);
                        subscription.productIds = new String[]{"vidmagic_monthly_subscription"};
                        subscription.productType = "subs";
                        subscription.showPlaceholder = false;
                    }
                } else {
                    // Without sp_purchase equal to "1", the yearly plan at index 1 is the default.
                    subscription.planSelector.clearSelection();
                    subscription.planSelector.toggleSelection(1);
                    subscription.productIds = new String[]{"vidmagic_yearly_subscription"};
                    subscription.productType = "subs";
                    subscription.showPlaceholder = false;
                }
                // Any earlier billing connection is ended before loadPlans, as in
                // SubscriptionItemClickListener.
                if (subscription.billingClient != null) {
                    subscription.billingClient.endConnection();
                }
                subscription.loadPlans();
            }
            case 3 -> {
                // With a network the content layout stays hidden; without one it is shown. The
                // header is hidden in both cases.
                if (MyUtility.isNetworkConnected(subscription)) {
                    subscription.contentLayout.setVisibility(View.GONE);
                    subscription.headerImage.setVisibility(View.GONE);
                } else {
                    subscription.headerImage.setVisibility(View.GONE);
                    subscription.contentLayout.setVisibility(View.VISIBLE);
                }
            }
            default -> subscription.headerImage.setVisibility(View.VISIBLE);
        }
    }
}
