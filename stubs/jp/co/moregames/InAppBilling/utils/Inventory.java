/* Stand-in for the in-app billing helper of the store (not served as a jar): owned purchases and product details of one query. */
package jp.co.moregames.InAppBilling.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> mPurchases = new HashMap<>();
    final Map<String, SkuDetails> mDetails = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return mDetails.get(sku);
    }

    public boolean hasDetails(String sku) {
        return mDetails.containsKey(sku);
    }
}
