/* Stand-in for Google Mobile Ads' InterstitialAd (Play services are not served as a jar). It loads on the next
   main-loop turn and reports onAdLoaded; rule: an empty ad unit id fails with onAdFailedToLoad(1), the invalid
   request code. show() uses up the loaded ad and reports onAdClosed on the next turn. Logs under "Ads". */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/** A full-screen ad. */
public final class InterstitialAd {
    private static final String TAG = "Ads";
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Starts a load; the result is reported on the next main-loop turn. */
    public void loadAd(AdRequest request) {
        loaded = false;
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.i(TAG, "interstitial failed to load: no ad unit id");
                listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                return;
            }
            loaded = true;
            Log.i(TAG, "interstitial loaded: " + adUnitId);
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which is then used up; its closing is reported on the next main-loop turn. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(TAG, "interstitial shown: " + adUnitId);
        handler.post(() -> {
            Log.i(TAG, "interstitial closed: " + adUnitId);
            listener.onAdClosed();
        });
    }
}
