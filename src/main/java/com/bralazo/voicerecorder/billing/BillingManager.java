package com.bralazo.voicerecorder.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's purchase state and the products offered, reached through App. Unpaid, nothing offered.
 */
public class BillingManager {
    private final List<StorySkuDetails> subscriptionSkuDetails = new ArrayList<>();
    private final List<StorySkuDetails> inAppSkuDetails = new ArrayList<>();

    public boolean isVip() {
        return false;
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
