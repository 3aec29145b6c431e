/*
 * Calls MainActivity's outside-SDK entry points as the C++ side would. It checks their effects
 * through dialogs, the view tree, started intents and the log lines each SDK writes under its own
 * tag. Work an SDK posts to the main thread runs only when idle() drains the main looper, so most
 * checks follow an idle. setUp launches a fresh activity through create, start and resume, which
 * is why App Indexing's start line is already logged when a test begins.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import jp.co.welrovan.reversetaleofgenji.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The outside SDKs that MainActivity calls (AID, review request, analytics, AMoAd, AdMob, App Indexing, Rakuten
 * rewards), run as the C++ side calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * The event-action fields of the analytics hits sent by the three review choices: rate,
     * decline and later.
     */
    private static final String RATE = "&ea=レビュー投稿（レビューする）";
    private static final String DECLINE = "&ea=レビュー投稿（断る）";
    private static final String LATER = "&ea=レビュー投稿（後で）";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Runs every task posted to the main looper so far.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Messages logged under the tag, in logging order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a button of the newest dialog, then idles so that work posted by the click has run
     * before the test checks.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * A breadth-first walk from the window's decor view; the list keeps that visiting order, which
     * the banner test relies on to get the header before the footer.
     */
    private <T extends View> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        List<View> todo = new ArrayList<>(List.of(activity.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (type.isInstance(v)) {
                found.add(type.cast(v));
            }
            if (v instanceof ViewGroup g) {
                for (int i = 0; i < g.getChildCount(); i++) {
                    todo.add(g.getChildAt(i));
                }
            }
        }
        return found;
    }

    /** Asks for the review popup n times (each counts a launch). */
    private static void askReview(int n) {
        for (int i = 0; i < n; i++) {
            MainActivity.showReviewPopup();
        }
        idle();
    }

    /**
     * True if any analytics hit logged so far contains the field.
     */
    private static boolean gaLogged(String field) {
        return logs("GAv4").stream().anyMatch(h -> h.contains(field));
    }

    @Test
    public void aidWallAndExitDialogQuitEndsTheGame() {
        // Asking for the wall while it shows opens no second dialog, so the same one stays latest.
        MainActivity.showAdWall();
        AlertDialog wall = dialog();
        assertTrue(wall.isShowing());
        MainActivity.showAdWall();
        assertSame(wall, dialog());

        wall.dismiss();
        // The exit dialog is a new one, and cocosEnd reaches the C++ side only when its positive
        // button is pressed.
        MainActivity.showAidExit();
        assertTrue(dialog() != wall && dialog().isShowing());
        assertFalse(ShadowMainActivity.calls.contains("cocosEnd[]"));
        AlertDialog exit = dialog();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(exit.isShowing());
        assertTrue(ShadowMainActivity.calls.contains("cocosEnd[]"));
    }

    @Test
    public void reviewPopupOnFifthLaunchRateOpensStoreAndResetAsksAgain() {
        // Four asks show nothing, and the fifth opens the review popup.
        askReview(4);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(MainActivity.isShowingReviewPopup());
        askReview(1);
        assertTrue(dialog().isShowing());

        // Rating logs the rate action and opens the app's Play Store page; afterwards
        // isShowingReviewPopup is false until resetReviewStatus sets it back to true.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(gaLogged(RATE));
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(MainActivity.isShowingReviewPopup());
        MainActivity.resetReviewStatus();
        assertTrue(MainActivity.isShowingReviewPopup());
    }

    @Test
    public void reviewDeclineStopsTheAskingAndLaterWaitsTheRemindInterval() {
        askReview(5);
        // After a decline, a further ask shows no new dialog and starts nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(gaLogged(DECLINE));
        AlertDialog declined = dialog();
        askReview(1);
        assertSame(declined, dialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Choosing later logs its action; unlike after rating, a reset does not make
        // isShowingReviewPopup true while the remind interval has not passed.
        MainActivity.resetReviewStatus();
        askReview(1);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(gaLogged(LATER));
        MainActivity.resetReviewStatus();
        assertFalse(MainActivity.isShowingReviewPopup());
    }

    @Test
    public void analyticsHitsCarryTheirFields() {
        // Hits are logged in send order. The event's first argument fills &cd, which the following
        // social hit also carries; the global tracker's hit has its own tracking id and none of
        // these fields.
        MainActivity.sendGAScreenTracking("title");
        MainActivity.sendGAEventTracking("shop", "cat", "buy", "lbl", 3);
        MainActivity.sendGASocialTracking("twitter", "tweet", "t1");
        activity.getTracker(MainActivity.TrackerName.GLOBAL_TRACKER).send(new HashMap<>());
        String tracker = "hit {&tid=UA-00000000-0, ";
        assertEquals(List.of(tracker + "&cd=title, &ate=1, &t=screenview}",
                tracker + "&cd=shop, &ate=1, &t=event, &ec=cat, &ea=buy, &el=lbl, &ev=3}",
                tracker + "&cd=shop, &ate=1, &t=social, &sn=twitter, &sa=tweet, &st=t1}",
                "hit {&tid=UA-00000000-1, &ate=1}"), logs("GAv4"));
    }

    @Test
    public void amoadIconShowsAtPositionOpensAdLinksInBrowserAndHides() {
        // The icon is found as the WebView that loaded the icon page, and its parent is placed at
        // the given margins of 10 and 20.
        MainActivity.setVisibleAmoadIcon(true, 10, 20);
        String page = activity.getString(R.string.amoad_icon_url);
        WebView icon = find(WebView.class).stream()
                .filter(w -> page.equals(shadowOf(w).getLastLoadedUrl())).findFirst().get();
        ViewGroup root = (ViewGroup) icon.getParent();
        ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(List.of(10, 20), List.of(at.leftMargin, at.topMargin));

        // The icon's own page loads in place, and other links open outside; hiding makes the
        // parent INVISIBLE and detaches the WebView from it.
        assertFalse(shadowOf(icon).getWebViewClient().shouldOverrideUrlLoading(icon, page));
        assertTrue(shadowOf(icon).getWebViewClient().shouldOverrideUrlLoading(icon, "https://ad.test/click"));
        assertEquals("https://ad.test/click", shadowOf(activity).getNextStartedActivity().getDataString());

        MainActivity.setVisibleAmoadIcon(false, 0, 0);
        assertEquals(View.INVISIBLE, root.getVisibility());
        assertNull(icon.getParent());
    }

    @Test
    public void admobBannersLoadOnceAndHideAndShowAgain() {
        // Each banner loads once. Hiding the header leaves the footer visible, and showing the
        // header again reuses the same AdView without a new load, so the log still has two lines.
        MainActivity.showAdmobHeader("head");
        MainActivity.showAdmobFooter("foot");
        idle();
        List<AdView> banners = find(AdView.class);
        assertEquals(2, banners.size());
        assertEquals(List.of("banner loaded: head", "banner loaded: foot"), logs("Ads"));

        MainActivity.hideAdmobHeader();
        assertEquals(List.of(View.INVISIBLE, View.VISIBLE),
                List.of(banners.get(0).getVisibility(), banners.get(1).getVisibility()));
        MainActivity.showAdmobHeader("head");
        idle();
        assertEquals(banners, find(AdView.class));
        assertEquals(View.VISIBLE, banners.get(0).getVisibility());
        assertEquals(2, logs("Ads").size());
    }

    @Test
    public void admobInterstitialReadiesShowsAndReloadsAfterClose() {
        // Nothing reports ready until the looper runs the posted load. forceReload clears
        // readiness and loads again, and a show followed by a close triggers one more load, so it
        // is ready at the end.
        MainActivity.initAdmobInterstatialButton("inter");
        assertFalse(MainActivity.isReadyAdmobInterstatialButton());
        idle();
        assertTrue(MainActivity.isReadyAdmobInterstatial());
        MainActivity.forceReloadAdmobInterstatial();
        assertFalse(MainActivity.isReadyAdmobInterstatial());
        idle();

        MainActivity.showAdmobInterstatial();
        idle();
        assertEquals(List.of("interstitial loaded: inter", "interstitial loaded: inter", "interstitial shown: inter",
                "interstitial closed: inter", "interstitial loaded: inter"), logs("Ads"));
        assertTrue(MainActivity.isReadyAdmobInterstatial());
    }

    @Test
    public void appIndexingViewActionStartsOnStartAndEndsOnStop() {
        // The expected action line is built from the app's App Indexing string resources; setup
        // already logged start, and end follows only on stop.
        String action = "http://schema.org/ViewAction [http://schema.org/CompletedActionStatus] "
                + activity.getString(R.string.appindexing_api_title) + " ("
                + activity.getString(R.string.appindexing_api_description) + ") "
                + activity.getString(R.string.appindexing_api_url);
        assertEquals(List.of("start " + action), logs("AppIndex"));
        controller.pause().stop();
        assertEquals(List.of("start " + action, "end " + action), logs("AppIndex"));
    }

    @Test
    public void rakutenMissionsStayUnclaimedUntilThePortalOpens() {
        // Counts are compared with the starting value, which need not be zero; each sent mission
        // adds one, and opening the portal clears them all.
        int before = MainActivity.getRakutenRdNotGetMissionCount();
        MainActivity.sendRakutenRdMission("m1");
        MainActivity.sendRakutenRdMission("m2");
        assertEquals(before + 2, MainActivity.getRakutenRdNotGetMissionCount());
        MainActivity.showRakutenRdCenter();
        assertEquals(0, MainActivity.getRakutenRdNotGetMissionCount());
    }
}
