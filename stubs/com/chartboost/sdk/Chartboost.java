/* Stand-in for the Chartboost SDK (com.chartboost.sdk; not served as a jar): caching a location's interstitial or
   rewarded video loads it at once; showing a cached one uses it up, plays it to its end at once and reports to
   the delegate (a rewarded video completed, then dismissed; an interstitial dismissed). Logs under "Chartboost". */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i(TAG, "start " + appId);
        cached.clear();
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void cacheInterstitial(String location) {
        cache("interstitial " + location);
    }

    public static void cacheRewardedVideo(String location) {
        cache("video " + location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains("interstitial " + location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains("video " + location);
    }

    public static void showInterstitial(String location) {
        if (use("interstitial " + location)) {
            delegate.didDismissInterstitial(location);
        }
    }

    public static void showRewardedVideo(String location) {
        if (use("video " + location)) {
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
        }
    }

    private static void cache(String ad) {
        cached.add(ad);
        Log.i(TAG, "cached " + ad);
    }

    private static boolean use(String ad) {
        boolean had = cached.remove(ad);
        if (had) {
            Log.i(TAG, "show " + ad);
        }
        return had;
    }
}
