/*
 * Connects Chartboost to the game's movie-ad listener. init starts the SDK, reads the reward
 * location from resources and installs one delegate. getState, show and cacheAd each branch on
 * whether a location equals that reward location, picking the rewarded-video or the interstitial
 * call. The lifecycle methods pass the activity stored by init to Chartboost's matching hooks.
 */
package jp.co.welrovan.ad;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import jp.co.welrovan.reversetaleofgenji.R;

/**
 * Chartboost's ads by location: the reward-movie location shows a rewarded video, whose completion is reported
 * through onAdFinished; any other location shows an interstitial. Every ad's dismissal reports onCloseEndCard.
 */
public class ChartboostHelper extends BaseHelper {
    private Activity activity;
    /**
     * Set by init; getState, show and cacheAd compare against it, so init must come first.
     */
    private String rewardLocation;

    public void init(Activity activity, MovieAdFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
        rewardLocation = activity.getString(R.string.chartboost_location_reward_movie);
        Chartboost.startWithAppId(activity, activity.getString(R.string.chartboost_app_id),
                activity.getString(R.string.chartboost_app_signature));
        // One delegate serves every location and holds no request code of its own; completion
        // reports whatever reqCode show stored last.
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                // Only completion reports here, and always as seen; the two dismissal callbacks
                // below report the end card instead.
                listener.onAdFinished(true, reqCode);
            }

            @Override
            public void didDismissRewardedVideo(String location) {
                listener.onCloseEndCard();
            }

            @Override
            public void didDismissInterstitial(String location) {
                listener.onCloseEndCard();
            }
        });
        Chartboost.onCreate(activity);
    }

    public void start() {
        Chartboost.onStart(activity);
    }

    public void resume() {
        Chartboost.onResume(activity);
    }

    public void pause() {
        Chartboost.onPause(activity);
    }

    public void stop() {
        Chartboost.onStop(activity);
    }

    public void destroy() {
        Chartboost.onDestroy(activity);
    }

    public int getState(String location) {
        // Example: with a rewarded video cached at rewardLocation, hasRewardedVideo is true and
        // the state is 0; any other location with nothing cached checks hasInterstitial, gets
        // false, so 1.
        return state(rewardLocation.equals(location)
                ? Chartboost.hasRewardedVideo(location) : Chartboost.hasInterstitial(location));
    }

    public boolean isReady(String location) {
        return getState(location) == 0;
    }

    /** Shows the location's cached ad, which the caller found ready. */
    public void show(String location, int req_code) {
        // Stored before the ad shows, so the delegate can read it when the video completes.
        reqCode = req_code;
        if (rewardLocation.equals(location)) {
            Chartboost.showRewardedVideo(location);
        } else {
            Chartboost.showInterstitial(location);
        }
    }

    /** Loads an ad for the location. */
    public void cacheAd(String location) {
        if (rewardLocation.equals(location)) {
            Chartboost.cacheRewardedVideo(location);
        } else {
            Chartboost.cacheInterstitial(location);
        }
    }
}
