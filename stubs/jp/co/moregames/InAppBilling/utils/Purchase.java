/* Stand-in for the in-app billing helper of the store (not served as a jar): an owned purchase; the stand-in store does not sign. */
package jp.co.moregames.InAppBilling.utils;

public class Purchase {
    private final String mSku, mPayload;

    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mPayload;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + mSku + "\",\"developerPayload\":\"" + mPayload + "\"}";
    }

    public String getSignature() {
        return "";
    }

    @Override
    public String toString() {
        return "Purchase:" + getOriginalJson();
    }
}
