/*
 * Connects the VunglePub singleton to the game's listener: init starts it and registers a listener
 * that forwards each ad's end, with its success flag, together with the reqCode that show stored.
 */
package jp.co.welrovan.ad;

import android.app.Activity;

import com.vungle.publisher.VunglePub;

import jp.co.welrovan.reversetaleofgenji.R;

/** Vungle's movie ads (one ad at a time, no zones). */
public class VungleHelper extends BaseHelper {
    private final VunglePub vunglePub = VunglePub.getInstance();

    public void init(Activity activity, MovieAdFinishListener listener) {
        this.listener = listener;
        vunglePub.init(activity, activity.getString(R.string.vungle_app_id));
        vunglePub.setEventListeners(new VunglePub.EventListener() {
            @Override
            public void onAdEnd(boolean wasSuccessfulView) {
                listener.onAdFinished(wasSuccessfulView, reqCode);
            }
        });
    }

    public int getState() {
        return state(vunglePub.isAdPlayable());
    }

    public boolean isReady() {
        return getState() == 0;
    }

    /** Plays the ad; with none ready it ends unseen at once. */
    public void show(int req_code) {
        // With no playable ad it reports unseen with the given code and leaves reqCode as it was.
        if (!isReady()) {
            listener.onAdFinished(false, req_code);
            return;
        }
        reqCode = req_code;
        vunglePub.playAd();
    }

    public void resume() {
        vunglePub.onResume();
    }

    public void pause() {
        vunglePub.onPause();
    }

    public void destroy() {
        // After this, ad ends reach no listener.
        vunglePub.clearEventListeners();
    }
}
