package com.bralazo.voicerecorder.billing;

/**
 * One product offered: its id and its formatted price.
 */
public class StorySkuDetails {
    private final String sku;
    private final String price;

    public StorySkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getSkuId() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
