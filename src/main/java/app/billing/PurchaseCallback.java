package app.billing;

/**
 * A paywall told by the billing helper when products or the purchase state may have changed.
 */
public interface PurchaseCallback {
    void refreshUi();
}
