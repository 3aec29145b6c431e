/* Stand-in for Chartboost's delegate: the ad events Chartboost reports, each doing nothing unless overridden. */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didCompleteRewardedVideo(String location, int reward) {
    }

    public void didDismissRewardedVideo(String location) {
    }

    public void didDismissInterstitial(String location) {
    }
}
