/*
 * Stand-in for the in-app billing helper of the store (not served as a jar). It answers unpaid: one
 * static store holds the products on sale and the purchases the player owns, both empty until a
 * test's own call fills them (the test's handle: addProduct, addOwned, clearStore). A purchase
 * starts the store's purchase screen for result; only a RESULT_OK delivered back through
 * handleActivityResult completes it (the purchase echoes the payload it was launched with and
 * becomes owned); any other result fails it. Consuming removes an owned purchase. Listeners are
 * called back at once on the calling thread. Each step is logged under the tag "IabHelper".
 */
package jp.co.moregames.InAppBilling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    private static final String TAG = "IabHelper";
    /** Action of the intent that opens the store's purchase screen (extras "sku" and "payload"). */
    private static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    private static final Map<String, SkuDetails> PRODUCTS = new HashMap<>();
    private static final Map<String, Purchase> OWNED = new HashMap<>();

    private boolean mSetupDone;
    private int mRequestCode;
    private String mPurchaseSku, mPurchasePayload;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /** Test's handle: the store sells this product. */
    public static void addProduct(String sku, String title, String description, String price) {
        PRODUCTS.put(sku, new SkuDetails(sku, title, description, price));
    }

    /** Test's handle: the player owns an unconsumed purchase of sku made with this payload. */
    public static void addOwned(String sku, String payload) {
        OWNED.put(sku, new Purchase(sku, payload));
    }

    /** Test's handle: empties the store. */
    public static void clearStore() {
        PRODUCTS.clear();
        OWNED.clear();
    }

    public IabHelper(Context context, String base64PublicKey) {
        Log.i(TAG, "created");
    }

    public void enableDebugLogging(boolean enable) {
        Log.i(TAG, "debug logging " + enable);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        mSetupDone = true;
        Log.i(TAG, "setup done");
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    /** Owned purchases, with details of the owned and of the given skus that the store sells. */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        if (!mSetupDone) throw new IabException("IAB helper is not set up.");
        Inventory inv = new Inventory();
        inv.mPurchases.putAll(OWNED);
        List<String> skus = new ArrayList<>(OWNED.keySet());
        if (moreSkus != null) skus.addAll(moreSkus);
        for (String sku : skus) {
            SkuDetails details = PRODUCTS.get(sku);
            if (querySkuDetails && details != null) inv.mDetails.put(sku, details);
        }
        Log.i(TAG, "inventory: owned " + inv.mPurchases.keySet() + ", details " + inv.mDetails.keySet());
        return inv;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        try {
            Inventory inv = queryInventory(true, null);
            listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inv);
        } catch (IabException e) {
            listener.onQueryInventoryFinished(new IabResult(6, e.getMessage()), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, consume(purchase));
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        List<IabResult> results = new ArrayList<>();
        for (Purchase p : purchases) results.add(consume(p));
        listener.onConsumeMultiFinished(purchases, results);
    }

    private IabResult consume(Purchase p) {
        boolean owned = OWNED.remove(p.getSku()) != null;
        Log.i(TAG, (owned ? "consumed " : "not owned ") + p.getSku());
        return owned ? new IabResult(0, "Consumed " + p.getSku()) : new IabResult(8, "Item not owned");
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mPurchaseSku = sku;
        mPurchasePayload = extraData;
        mPurchaseListener = listener;
        Log.i(TAG, "purchase screen for " + sku);
        act.startActivityForResult(new Intent(ACTION_PURCHASE)
                .putExtra("sku", sku).putExtra("payload", extraData), requestCode);
    }

    /** Ends the pending purchase of this request code; false when there is none. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (resultCode != Activity.RESULT_OK || !PRODUCTS.containsKey(mPurchaseSku)) {
            Log.i(TAG, "purchase failed " + mPurchaseSku);
            listener.onIabPurchaseFinished(new IabResult(resultCode == Activity.RESULT_OK ? 4 : 1,
                    "Purchase failed."), null);
            return true;
        }
        Purchase p = new Purchase(mPurchaseSku, mPurchasePayload);
        OWNED.put(mPurchaseSku, p);
        Log.i(TAG, "purchased " + mPurchaseSku);
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), p);
        return true;
    }

    public void dispose() {
        mSetupDone = false;
        mPurchaseListener = null;
        Log.i(TAG, "disposed");
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }
}
