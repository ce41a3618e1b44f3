/*
 * Shows the subscription plans and drives the Play Billing flow for them. onCreate binds the
 * views, stores itself in the static weak reference and calls loadPlans. loadPlans refreshes the
 * purchase state from the "sp" preferences, shows a placeholder while showPlaceholder is set, and
 * connects a BillingClient whose purchases listener is refreshListener. updateSubscriptionState
 * turns the stored sp_purchase and sp_product_ids values into the status text, button label and
 * selected plan. queryProductDetails validates a list of product ids and asks the client for their
 * details through ProductQueryCallback.
 */
package com.obvalix.vidmagic;

import common.ObjectAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import app.ui.SelectionAdapter;
import app.ui.SubscriptionClickListener;
import app.ui.SubscriptionItemClickListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import callbacks.IndexedCallback;

import com.bumptech.glide.Glide;
import com.google.common.collect.ImmutableList;

import base.BaseActivity;

import purchases.PurchasesListener;

import responses.ProductQueryCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class Subscription extends BaseActivity {
    public GridView planGrid;
    public ImageView headerImage;
    public LinearLayout contentLayout;
    public Button purchaseButton;
    public TextView subscribeLink;
    public TextView statusText;
    public BillingClient billingClient;
    public SelectionAdapter planSelector;
    public ProductDetails productDetailsCache;
    public final ArrayList productList = new ArrayList();
    public boolean showPlaceholder = true;
    /**
     * When this is "1" and the stored state is not purchased, the next updateSubscriptionState
     * shows the thanks text once and resets this field to "0".
     */
    public String purchaseState = "0";
    /**
     * Default product ids and type for queries. Only the monthly id is listed here, while
     * updateSubscriptionState also recognises yearly and half-yearly ids.
     */
    public String[] productIds = {"vidmagic_monthly_subscription"};
    public String productType = "subs";
    /**
     * While this is false, updateSubscriptionState never touches planSelector and picks the button
     * label from productIds instead.
     */
    public boolean billingReady;
    /**
     * Static WeakReference to the live screen, so other code can reach it without keeping a
     * destroyed activity in memory.
     */
    public static WeakReference activeInstance;
    public final PurchasesListener refreshListener = new PurchasesListener(this, 24);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_subscription);

        purchaseButton = findViewById(R.id.btn_purchase);
        Button retryButton = findViewById(R.id.btn_retry);
        planGrid = findViewById(R.id.grd_plans);
        contentLayout = findViewById(R.id.lyt_root);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.img_back);
        headerImage = findViewById(R.id.image);
        subscribeLink = findViewById(R.id.txt_subscribe);
        TextView privacyLink = findViewById(R.id.txt_privacy);
        TextView termsLink = findViewById(R.id.txt_terms);
        TextView adFreeLink = findViewById(R.id.txt_ad_free);
        statusText = findViewById(R.id.txt_now);
        activeInstance = new WeakReference(this);
        loadPlans();
        subscribeLink.setOnClickListener(new SubscriptionClickListener(this, 0));
        planGrid.setOnItemClickListener(new SubscriptionItemClickListener(this));
        purchaseButton.setOnClickListener(new SubscriptionClickListener(this, 1));
        retryButton.setOnClickListener(new SubscriptionClickListener(this, 2));
        privacyLink.setOnClickListener(new SubscriptionClickListener(this, 3));
        termsLink.setOnClickListener(new SubscriptionClickListener(this, 4));
        adFreeLink.setOnClickListener(new SubscriptionClickListener(this, 5));
        backButton.setOnClickListener(new SubscriptionClickListener(this, 6));
        ScreenBackCallback onBackPressedCallback = new ScreenBackCallback(this, 25);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    public final void loadPlans() {
        // The stored purchase state is applied before any billing connection is made.
        updateSubscriptionState();
        // While showPlaceholder is true, the header logo is shown and the plan content stays
        // hidden.
        if (showPlaceholder) {
            headerImage.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            Glide.getRetriever(this).get(this)
                    .load(R.drawable.ic_app_round)
                    .into(headerImage);
        }
        BillingClient.Builder clientBuilder = new BillingClient.Builder(this);
        clientBuilder.listener = refreshListener;
        clientBuilder.a = new IndexedCallback(23);
        (billingClient = clientBuilder.build()).connect(new ObjectAdapter(this, 26));
    }

    public final void updateSubscriptionState() {
        String purchaseFlag = getSharedPreferences("sp", MODE_PRIVATE).getString("sp_purchase", "");
        String activeProducts = getSharedPreferences("sp", MODE_PRIVATE).getString("sp_product_ids", "");
        // Only the exact value "1" in sp_purchase counts as purchased; an empty or any other value
        // goes to the else branch.
        if (purchaseFlag.equals("1")) {
            subscribeLink.setVisibility(View.GONE);
            statusText.setText(getString(R.string.txt_active));
            String buttonText;
            if (billingReady) {
                // Ids are checked yearly first, then half-yearly, then monthly, so a stored list
                // holding several ids selects the first match. The grid positions used are 1, 2
                // and 0.
                if (activeProducts.contains("vidmagic_yearly_subscription")) {
                    planSelector.clearSelection();
                    planSelector.toggleSelection(1);
                    buttonText = getString(R.string.txt_manage);
                } else if (activeProducts.contains("vidmagic_halfyearly_subscription")) {
                    planSelector.clearSelection();
                    planSelector.toggleSelection(2);
                    buttonText = getString(R.string.txt_manage);
                } else if (activeProducts.contains("vidmagic_monthly_subscription")) {
                    planSelector.clearSelection();
                    planSelector.toggleSelection(0);
                    buttonText = getString(R.string.txt_manage);
                } else {
                    buttonText = getString(R.string.txt_cancel);
                }
            } else {
                // Without billing, the stored ids must contain Arrays.toString(productIds) to get
                // the manage label. That string keeps the brackets, e.g.
                // "[vidmagic_monthly_subscription]".
                buttonText = activeProducts.contains(Arrays.toString(productIds)) ? getString(R.string.txt_manage) : getString(R.string.txt_cancel);
            }
            purchaseButton.setText(buttonText);
        } else {
            // When the state is not purchased and no "1" is pending, every view is left unchanged.
            if (!purchaseState.equals("1")) {
                return;
            }
            purchaseState = "0";
            statusText.setText(getString(R.string.txt_thanks));
        }
    }

    /**
     * Builds one Product per id, all with the same productType, and sends them to billingClient;
     * isRefresh and the type are passed on to ProductQueryCallback. Invalid input, such as an
     * empty id array or the type "first_party", throws IllegalArgumentException before any query
     * is sent.
     */
    public final void queryProductDetails(String[] productIds, String productType, boolean isRefresh) {
        ArrayList<QueryProductDetailsParams.Product> builtProducts = new ArrayList<>();
        for (String productId : productIds) {
            QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
            productBuilder.productId = productId;
            productBuilder.productType = productType;
            if ("first_party".equals(productType)) {
                throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
            }
            if (productBuilder.productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            if (productBuilder.productType == null) {
                throw new IllegalArgumentException("Product type must be provided.");
            }
            builtProducts.add(new QueryProductDetailsParams.Product(productBuilder));
        }
        QueryProductDetailsParams query = new QueryProductDetailsParams();
        if (builtProducts.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // All products except play pass subscriptions must share one type
        HashSet productTypes = new HashSet<>();
        for (QueryProductDetailsParams.Product product : builtProducts) {
            if (!"play_pass_subs".equals(product.type)) {
                productTypes.add(product.type);
            }
        }
        // Every product here takes the same productType, so the set never holds more than one
        // entry.
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        if ((query.products = ImmutableList.copyOf(builtProducts)) == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        // A fresh params object carries the immutable product list to queryProducts.
        QueryProductDetailsParams param = new QueryProductDetailsParams();
        param.products = query.products;
        billingClient.queryProducts(param, new ProductQueryCallback(this, isRefresh, productType));
    }
}
