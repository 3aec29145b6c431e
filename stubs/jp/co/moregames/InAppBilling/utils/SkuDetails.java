/* Stand-in for the in-app billing helper of the store (not served as a jar): a product as the store lists it. */
package jp.co.moregames.InAppBilling.utils;

public class SkuDetails {
    private final String mSku, mTitle, mDescription, mPrice;

    public SkuDetails(String sku, String title, String description, String price) {
        mSku = sku;
        mTitle = title;
        mDescription = description;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPrice() {
        return mPrice;
    }
}
