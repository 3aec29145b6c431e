package jp.co.welrovan.ad;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;

import java.util.Arrays;
import java.util.List;

import jp.co.welrovan.reversetaleofgenji.R;

/** AdColony's movie ads: one zone per request code (R.array.adcolony_zone_ids). */
public class AdColonyHelper extends BaseHelper {
    private Activity activity;

    /** Starts AdColony with the app's zones and returns them. */
    public List<String> init(Activity activity, MovieAdFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
        String[] zoneIds = activity.getResources().getStringArray(R.array.adcolony_zone_ids);
        AdColony.configure(activity, activity.getString(R.string.adcolony_app_id), zoneIds);
        return Arrays.asList(zoneIds);
    }

    public int getState(String zoneId) {
        return state(AdColony.isZoneReady(zoneId));
    }

    public boolean isReady(String zoneId) {
        return getState(zoneId) == 0;
    }

    /** Plays the zone's video; the listener hears whether it was seen. */
    public void show(String zoneId, int req_code) {
        new AdColonyVideoAd(zoneId).withListener(new AdColonyVideoAd.Listener() {
            @Override
            public void onAdColonyAdAttemptFinished(AdColonyVideoAd ad) {
                listener.onAdFinished(ad.shown(), req_code);
            }
        }).show();
    }

    public void resume() {
        AdColony.resume(activity);
    }

    public void pause() {
        AdColony.pause();
    }
}
