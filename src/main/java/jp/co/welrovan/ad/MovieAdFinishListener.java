package jp.co.welrovan.ad;

/** Hears how a movie ad shown by a helper ended. */
public interface MovieAdFinishListener {
    /** The movie ad ended; isShown says whether it was seen, req_code is the code it was shown for. */
    void onAdFinished(boolean isShown, int req_code);

    /** The end card shown after the movie was closed. */
    void onCloseEndCard();
}
