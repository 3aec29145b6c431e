/* Stand-in for Chartboost's purchase tracking (not served as a jar): logs the purchase under "Chartboost". */
package com.chartboost.sdk.Tracking;

import android.util.Log;

public class CBAnalytics {
    public static void trackInAppGooglePlayPurchaseEvent(String title, String description, String price,
            String currency, String productID, String purchaseData, String purchaseSignature) {
        Log.i("Chartboost", "purchase " + title + ", " + description + ", " + price + ", " + currency + ", "
                + productID + ", " + purchaseData + ", " + purchaseSignature);
    }
}
