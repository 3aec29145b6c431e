/*
 * Robolectric tests that call MainActivity's static entry points as the C++ side does. Results are
 * checked three ways: view visibility, the callback list in ShadowMainActivity.calls, and log
 * lines under each network's tag. Ads load through tasks queued on the main looper, so idle() or
 * runOneTask() decides how much has loaded before a state is read.
 */
package jp.co.welrovan.game;

import static jp.co.welrovan.ad.BaseHelper.*;
import static jp.co.welrovan.game.MainActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.welrovan.reversetaleofgenji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ad Generation, movie ads and Chartboost as the C++ side drives them, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * setup() runs the activity from create to resume; JUnit makes a new test object for each test
     * method, so each test builds its own activity.
     */
    private final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static void idle() {
        // Runs every task queued on the main looper, which here completes pending ad loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertCalls(String... expected) {
        // The list is compared whole and in order, then cleared, so the next assertCalls sees only
        // later callbacks.
        assertEquals(Arrays.asList(expected), ShadowMainActivity.calls);
        ShadowMainActivity.calls.clear();
    }

    /** The "show ..." lines a network's stand-in logged. */
    private static List<String> shows(String tag) {
        List<String> shows = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Keeps only the lines beginning with "show ", dropping others such as the "loaded "
            // lines.
            if (item.msg.startsWith("show ")) {
                shows.add(item.msg);
            }
        }
        return shows;
    }

    private void assertVisibility(int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void adGenerationShowsEachAdInItsContainerAndHidesIt() {
        String one = a.getString(R.string.adg_inter_one_adid);
        // Tags 1, 2, 4 and 5 plus initAdgenerationInterstatial's ad fill the five containers
        // listed in ids.
        initAdgRect("rect", 1);
        initAdgRect(one, 2);
        initAdgRect(a.getString(R.string.adg_banner_header_adid), 4);
        initAdgRect(a.getString(R.string.adg_banner_footer_adid), 5);
        initAdgenerationInterstatial();
        int[] ids = {R.id.adg_rect, R.id.adg_inter_one, R.id.adg_inter_two, R.id.adg_header, R.id.adg_footer};
        // Each container stays GONE until its show call.
        assertVisibility(View.GONE, ids);
        showAdgRect(true, "rect", 1);
        showAdgRect(true, one, 2);
        showAdgenerationInterstatial();
        showAdgenerationHeader();
        showAdgenerationFooter();
        assertVisibility(View.VISIBLE, ids);
        for (int id : ids) {
            // Child 0 because the helper inserts each ad at index 0, under the container's close
            // button.
            assertTrue(((ViewGroup) a.findViewById(id)).getChildAt(0) instanceof com.socdm.d.adgeneration.ADG);
        }
        // One "loaded " line for each of the five ads started.
        assertEquals(5, ShadowLog.getLogsForTag("ADG").stream().filter(i -> i.msg.startsWith("loaded ")).count());
        // the close buttons stay above the ads and close them
        a.findViewById(R.id.adg_inter_one_close).performClick();
        // Clicking the close button hides that ad's container.
        assertVisibility(View.GONE, R.id.adg_inter_one);
        a.findViewById(R.id.adg_inter_two_close).performClick();
        hideAdgenerationHeader();
        hideAdgenerationFooter();
        showAdgRect(false, "rect", 1);
        assertVisibility(View.GONE, ids);
    }

    @Test
    public void movieAdsOfEachNetworkShowAndReportToTheGame() {
        for (int type : new int[] {AD_MOVIE_TYPE_Adcolony, AD_MOVIE_TYPE_Maio, AD_MOVIE_TYPE_Vungle,
                AD_MOVIE_TYPE_Smaad, AD_MOVIE_TYPE_Chartboost}) {
            initMovieAd(AD_MOVIE_INIT_DIRECT, type);
        }
        idle();
        assertEquals(0, getAdColonyState(1) + getMaioState(1)
                + getVungleState() + getSmaadState(3) + getCBMovieState(4));
        assertTrue(isReadyAdColony(1) && isReadyMaio(1) && isReadyVungle()
                && isReadySmaad(3) && isReadyCBMovie(4));
        showAdColony(1);
        showMaio(1);
        showVungle(2);
        showSmaad(3);
        showCBMovie(4);
        // Each show reports in the order called; SmaAD and Chartboost's rewarded video each add an
        // end-card close after their finish.
        assertCalls("onAdColonyAdFinished[true, 1]", "onMaioAdFinished[true, 1]", "onVungleAdFinished[true, 2]",
                "onSmaadAdFinished[true, 3]", "onSmaadCloseEndCard[]", "onCBAdFinished[true, 4]", "onCBCloseEndCard[]");
        // each shown ad is used up until the next one loads; AdColony's other zone is untouched
        assertFalse(isReadyAdColony(1) || isReadyVungle() || isReadySmaad(3)
                || isReadyCBMovie(4));
        // AdColony gives each request code its own zone, so showing request 1's zone leaves
        // request 0's ready.
        assertTrue(isReadyAdColony(0));
        idle();
        // Running the queued loads makes the used ads ready again.
        assertTrue(isReadyAdColony(1) && isReadyVungle() && isReadySmaad(3));
    }

    @Test
    public void chartboostCachesAndShowsEachLocation() {
        // Chartboost answers here without any initMovieAd, and each of the three locations reads 1
        // until it is cached.
        assertEquals(3, getCBMovieState(0) + getCBInterstitialState()
                + getCBStoryEndInterstitialMovieState());
        showCBInterstitial();
        showCBStoryEndInterstitial();
        // Showing an uncached location reports nothing at all.
        assertCalls();
        cacheCBMovie();
        cacheCBInterstitial();
        cacheCBStoryEndInterstitial();
        assertEquals(0, getCBMovieState(0) + getCBInterstitialState()
                + getCBStoryEndInterstitialMovieState());
        assertTrue(isReadyCBMovie(0) && isReadyCBInterstitial()
                && isReadyCBStoryEndInterstitial());
        showCBInterstitial();
        showCBStoryEndInterstitial();
        showCBMovie(7);
        // Each interstitial dismissal reports onCBCloseEndCard; the rewarded video reports its
        // finish with code 7, then its close.
        assertCalls("onCBCloseEndCard[]", "onCBCloseEndCard[]", "onCBAdFinished[true, 7]", "onCBCloseEndCard[]");
        // showCBInterstitial uses the startup location, showCBStoryEndInterstitial the admob
        // location, showCBMovie the reward-movie location.
        assertEquals(Arrays.asList("show interstitial " + a.getString(R.string.chartboost_location_startup_interstitial),
                "show interstitial " + a.getString(R.string.chartboost_location_admob_location),
                "show video " + a.getString(R.string.chartboost_location_reward_movie)), shows("Chartboost"));
        assertFalse(isReadyCBMovie(0) || isReadyCBInterstitial()
                || isReadyCBStoryEndInterstitial());
    }

    /** getMaioState's four answers; a show takes the HIGH zone first, then the LOW one, then ends unseen. */
    @Test
    public void maioStatesAndPriorities() {
        initMovieAd(AD_MOVIE_INIT_DIRECT, AD_MOVIE_TYPE_Maio);
        // Nothing has loaded yet: 1 means neither zone is ready.
        assertEquals(1, getMaioState(0));
        assertFalse(isReadyMaio(0));
        // Runs just one queued task, so only one zone has loaded.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the first zone of the list, request 0's HIGH, loads
        // 3 means only the HIGH zone is ready, and that is enough for isReadyMaio.
        assertEquals(3, getMaioState(0));
        assertTrue(isReadyMaio(0));
        idle();
        // 0 means both zones are ready.
        assertEquals(0, getMaioState(0));
        showMaio(0);
        // The first show took the HIGH zone; 2 means only the LOW zone is left.
        assertEquals(2, getMaioState(0));
        assertTrue(isReadyMaio(0));
        showMaio(0);
        // Both zones are used, so the state is 1 and the third show ends unseen.
        assertEquals(1, getMaioState(0));
        showMaio(0);
        assertCalls("onMaioAdFinished[true, 0]", "onMaioAdFinished[true, 0]", "onMaioAdFinished[false, 0]");
        assertEquals(Arrays.asList("show maio-zone-0-high", "show maio-zone-0-low"), shows("maio"));
        // Request 1's two zones were never shown, so they are both still ready.
        assertEquals(0, getMaioState(1));
    }

    /** A show before the helper exists, or for a request code without a zone, ends unseen at once. */
    @Test
    public void showsWithoutHelperOrZoneEndUnseen() {
        assertEquals(-4, getAdColonyState(0) + getMaioState(0)
                + getVungleState() + getSmaadState(0));
        assertFalse(isReadyAdColony(0) || isReadyMaio(0) || isReadyVungle()
                || isReadySmaad(0));
        showAdColony(5);
        showMaio(5);
        showVungle(5);
        showSmaad(5);
        // Chartboost answered without initMovieAd in the other test, so its unseen end here comes
        // from having no cached video.
        showCBMovie(5);
        assertCalls("onAdColonyAdFinished[false, 5]", "onMaioAdFinished[false, 5]", "onVungleAdFinished[false, 5]",
                "onSmaadAdFinished[false, 5]", "onCBAdFinished[false, 5]");
        initMovieAd(AD_MOVIE_INIT_DIRECT, AD_MOVIE_TYPE_Adcolony);
        initMovieAd(AD_MOVIE_INIT_DIRECT, AD_MOVIE_TYPE_Maio);
        idle();
        // Each call gets a null zone from getZoneIdByReqCode (past the list's end, or a negative
        // code), and a null zone is never ready, so each state is 1 and the sum 3.
        assertEquals(3, getAdColonyState(2) + getAdColonyState(-1)
                + getMaioState(2));
        showAdColony(2);
        showMaio(-1);
        // Zones out of range end unseen with the code as given, even -1.
        assertCalls("onAdColonyAdFinished[false, 2]", "onMaioAdFinished[false, -1]");
    }
}
