package jp.co.welrovan.ad;

import android.app.Activity;

import jp.co.welrovan.reversetaleofgenji.R;
import jp.gmotech.smaad.video.SmaAdVideo;

/** SmaAD's movie ads: one zone; after the movie its end card is shown. */
public class SmaADHelper extends BaseHelper implements SmaAdVideo.Listener {
    private SmaAdVideo video;

    public void init(Activity activity, MovieAdFinishListener listener) {
        this.listener = listener;
        video = new SmaAdVideo(activity, activity.getString(R.string.smaad_zone_id));
        video.setListener(this);
    }

    public int getState() {
        return state(video.isLoaded());
    }

    public boolean isReady() {
        return getState() == 0;
    }

    /** Plays the video; with none ready it ends unseen at once. */
    public void show(int req_code) {
        if (!isReady()) {
            listener.onAdFinished(false, req_code);
            return;
        }
        reqCode = req_code;
        video.show();
    }

    @Override
    public void onVideoFinished() {
        listener.onAdFinished(true, reqCode);
    }

    @Override
    public void onEndCardClosed() {
        listener.onCloseEndCard();
    }

    public void resume() {
        video.onResume();
    }

    public void pause() {
        video.onPause();
    }
}
