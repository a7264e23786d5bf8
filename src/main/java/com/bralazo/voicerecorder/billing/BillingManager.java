package com.bralazo.voicerecorder.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import store.billing.StoreBilling;

/**
 * The app's one purchase state and the products offered, reached through App; every VIP gate
 * reads isVip(). It asks the store when built, on refresh() and when a purchase flow ends.
 */
public class BillingManager {
    private final List<StorySkuDetails> subscriptionSkuDetails = new ArrayList<>();
    private final List<StorySkuDetails> inAppSkuDetails = new ArrayList<>();
    private boolean vip;

    public BillingManager() {
        refresh();
    }

    /**
     * Reloads the products offered and whether the user owns a purchase (a subscription or the
     * lifetime product).
     */
    public void refresh() {
        loadProducts(StoreBilling.SUBS, subscriptionSkuDetails);
        loadProducts(StoreBilling.INAPP, inAppSkuDetails);
        vip = StoreBilling.queryPurchases();
    }

    private static void loadProducts(String type, List<StorySkuDetails> into) {
        into.clear();
        for (Map.Entry<String, String> product : StoreBilling.queryProducts(type).entrySet()) {
            into.add(new StorySkuDetails(product.getKey(), product.getValue()));
        }
    }

    /**
     * Runs the store's purchase flow for a product; the user is VIP afterwards only if it ended
     * with the product bought.
     */
    public void purchase(Activity activity, String sku) {
        if (StoreBilling.purchase(activity, sku)) vip = true;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isPremium() {
        return isVip();
    }

    public List<StorySkuDetails> getSubscriptionSkuDetails() {
        return subscriptionSkuDetails;
    }

    public List<StorySkuDetails> subscriptionSkus() {
        return subscriptionSkuDetails;
    }

    public List<StorySkuDetails> getSubscriptionDetails() {
        return subscriptionSkuDetails;
    }

    public List<StorySkuDetails> getInAppSkuDetails() {
        return inAppSkuDetails;
    }

    public List<StorySkuDetails> lifetimeSkus() {
        return inAppSkuDetails;
    }

    public List<StorySkuDetails> getLifetimeDetails() {
        return inAppSkuDetails;
    }
}
