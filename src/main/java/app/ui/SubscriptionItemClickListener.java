/*
 * Reacts to a tap on a plan grid cell in the Subscription screen. Positions 0, 1 and 2 pick the
 * monthly, yearly and half-yearly products. Each one sets the purchase button text, selects the
 * tapped cell, and stores the product ID and the "subs" type. It also clears showPlaceholder and
 * billingReady and ends any open billing connection before loadPlans runs. Other positions return
 * without changes.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obvalix.vidmagic.Subscription;

import com.android.billingclient.api.BillingClient;

import java.util.Iterator;

public final class SubscriptionItemClickListener implements AdapterView.OnItemClickListener {
    public final Subscription subscription;

    public SubscriptionItemClickListener(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Subscription subscription = this.subscription;
        if (position == 0) {
            subscription.purchaseButton.setText(2131951616);
            // Clearing first and then toggling the tapped index leaves that index as the only
            // selection set here.
            subscription.planSelector.clearSelection();
            subscription.planSelector.toggleSelection(position);
            subscription.productIds = new String[]{"vidmagic_monthly_subscription"};
            subscription.productType = "subs";
            subscription.showPlaceholder = false;
            // billingReady is reset and the old connection ended before loadPlans, so loadPlans
            // does not run against the previous session.
            subscription.billingReady = false;
            BillingClient billingClient = subscription.billingClient;
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } else if (position == 1) {
            // The button text changes only when some price entry equals "free", ignoring case;
            // otherwise it keeps its current text. The loop does not stop at the first match.
            Iterator<String> iterator = subscription.productList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equalsIgnoreCase("free")) {
                    subscription.purchaseButton.setText(2131951848);
                }
            }
            subscription.planSelector.clearSelection();
            subscription.planSelector.toggleSelection(position);
            subscription.productIds = new String[]{"vidmagic_yearly_subscription"};
            subscription.productType = "subs";
            subscription.showPlaceholder = false;
            subscription.billingReady = false;
            BillingClient billingClient2 = subscription.billingClient;
            if (billingClient2 != null) {
                billingClient2.endConnection();
            }
        } else if (position == 2) {
            subscription.purchaseButton.setText(2131951616);
            subscription.planSelector.clearSelection();
            subscription.planSelector.toggleSelection(position);
            subscription.productIds = new String[]{"vidmagic_halfyearly_subscription"};
            subscription.productType = "subs";
            subscription.showPlaceholder = false;
            subscription.billingReady = false;
            BillingClient billingClient3 = subscription.billingClient;
            if (billingClient3 != null) {
                billingClient3.endConnection();
            }
        } else {
            // Positions beyond 2 also skip loadPlans.
            return;
        }
        subscription.loadPlans();
    }
}
