/* Stand-in for Google Mobile Ads' AdView (Play services are not served as a jar): a plain amber banner block that
   loads on the next main-loop turn. Rule: an empty ad unit id fails to load; any other loads. Logs under "Ads". */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/** A banner ad view. */
public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFFF9A825);
    }

    /** Sets the banner's size, which becomes the view's minimum size. */
    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.widthDp * density));
        setMinimumHeight((int) (size.heightDp * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads a banner on the next main-loop turn. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> Log.i("Ads", TextUtils.isEmpty(adUnitId)
                ? "banner failed to load: no ad unit id" : "banner loaded: " + adUnitId));
    }
}
