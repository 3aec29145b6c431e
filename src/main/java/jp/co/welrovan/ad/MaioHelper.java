package jp.co.welrovan.ad;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import jp.co.welrovan.reversetaleofgenji.R;
import jp.maio.sdk.android.MaioAds;

/** maio's movie ads: a HIGH and a LOW zone per request code (R.array.maio_zone_ids). */
public class MaioHelper extends BaseHelper {

    /** Starts maio with the app's zones and returns them. */
    public List<String> init(Activity activity, MovieAdFinishListener listener) {
        this.listener = listener;
        List<String> zoneIds = Arrays.asList(activity.getResources().getStringArray(R.array.maio_zone_ids));
        MaioAds.init(activity, activity.getString(R.string.maio_media_id), zoneIds, new MaioAds.Listener() {
            @Override
            public void onClosedAd(String zoneId) {
                listener.onAdFinished(true, reqCode);
            }
        });
        return zoneIds;
    }

    public int getState(String zoneId) {
        return state(MaioAds.canShow(zoneId));
    }

    public boolean isReady(String zoneId) {
        return getState(zoneId) == 0;
    }

    /** Plays the zone's video, which the caller found ready; its closing reports it seen. */
    public void show(String zoneId, int req_code) {
        reqCode = req_code;
        MaioAds.show(zoneId);
    }

    /** maio follows the activity by itself. */
    public void resume() {
    }

    public void pause() {
    }
}
