package jp.co.welrovan.ad;

import java.util.List;

/**
 * Values shared with the game's C++ side and what the movie-ad helpers have in common.
 * A helper's state is 0 when an ad is ready to show, 1 when not.
 */
public class BaseHelper {
    /** initMovieAd's init_target: set the network up now. */
    public static final int AD_MOVIE_INIT_DIRECT = 0;

    /** initMovieAd's movie_type. */
    public static final int AD_MOVIE_TYPE_Adcolony = 0;
    public static final int AD_MOVIE_TYPE_Maio = 1;
    public static final int AD_MOVIE_TYPE_Vungle = 2;
    public static final int AD_MOVIE_TYPE_Smaad = 3;
    public static final int AD_MOVIE_TYPE_Chartboost = 4;

    /** Priorities of a network with two zones per request code (see getZoneIdByReqCode). */
    public static final int MOVIE_PRIORITY_HIGH = 1;
    public static final int MOVIE_PRIORITY_LOW = 2;

    protected MovieAdFinishListener listener;
    /** The request code of the ad being shown. */
    protected int reqCode;

    /** The state number for a ready flag. */
    protected static int state(boolean ready) {
        return ready ? 0 : 1;
    }

    /**
     * The zone for a request code. Priority 0 reads zoneIds as one zone per request code: zoneIds[req_code]
     * (AdColony asks so). MOVIE_PRIORITY_HIGH / MOVIE_PRIORITY_LOW read it as a HIGH, LOW pair per request code:
     * zoneIds[2 * req_code] / zoneIds[2 * req_code + 1].
     * Out of range (negative req_code, or an index past the list's end) gives null, a zone no network has:
     * it is never ready, and showing it ends unseen.
     */
    public static String getZoneIdByReqCode(List<String> zoneIds, int req_code, int priority) {
        int i = priority == 0 ? req_code : 2 * req_code + priority - 1;
        return req_code < 0 || i >= zoneIds.size() ? null : zoneIds.get(i);
    }
}
