// Stand-in for the app store's billing service (in-app products and subscriptions), which is not
// rebuilt here. It answers as the store does for a user who has bought nothing: no purchase is
// owned, a purchase flow ends without a purchase, restoring finds nothing and no products are
// offered. Only test code may set it paid or give it products.
package store.billing;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StoreBilling {
    /** Product types: subscriptions and one-time (in-app) products. */
    public static final String SUBS = "subs";
    public static final String INAPP = "inapp";

    private static boolean paid;
    private static final Map<String, Map<String, String>> products = new HashMap<>();

    private StoreBilling() {
    }

    /** Test code only: the user owns a purchase (or not). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Test code only: offer a product of a type at a formatted price. */
    public static void addProduct(String type, String sku, String price) {
        Map<String, String> ofType = products.get(type);
        if (ofType == null) products.put(type, ofType = new LinkedHashMap<>());
        ofType.put(sku, price);
    }

    /** Test code only: back to nothing offered and nothing owned. */
    public static void reset() {
        paid = false;
        products.clear();
    }

    /** The products offered of a type, product id to formatted price. */
    public static Map<String, String> queryProducts(String type) {
        Map<String, String> ofType = products.get(type);
        return ofType == null ? new LinkedHashMap<>() : new LinkedHashMap<>(ofType);
    }

    /** Whether the user owns a purchase. */
    public static boolean queryPurchases() {
        return paid;
    }

    /** Runs the purchase flow for a product; true when it ends with the user owning it. */
    public static boolean purchase(Activity activity, String sku) {
        return paid;
    }
}
