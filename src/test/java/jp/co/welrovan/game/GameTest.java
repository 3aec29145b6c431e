/*
 * Drives MainActivity's static entry points the way the game's C++ side calls them. It then checks
 * what lands on screen, which intents are started, and which alarms, notifications and native
 * calls follow. launch() gives each test a freshly launched activity, and the helpers read its
 * state back: top() takes the newest overlay, back() sends a full back-key press, click() asks a
 * page's WebViewClient whether it takes a link over, and started() pops the next started intent.
 * MainActivity keeps its pages, overlays and flags in static fields. ShadowMainActivity resets
 * those fields and its record of native calls when the new activity is built, so a test starts
 * without another test's state.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.co.welrovan.reversetaleofgenji.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the game's C++ side does through MainActivity's static calls: pages and overlays, device facts, links,
 * stills, the opening movie, now loading and local push.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    /**
     * setup() runs create, start and resume, so the static calls below act on a resumed activity
     * with its views in place.
     */
    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
    }

    /** The view put last over the game's content. */
    private WebView top() {
        // Overlays go into the content frame after the game, so the last child is the newest;
        // anything other than a WebView there yields null.
        ViewGroup content = a.findViewById(android.R.id.content);
        View v = content.getChildAt(content.getChildCount() - 1);
        return v instanceof WebView ? (WebView) v : null;
    }

    private boolean back() {
        // The down result is held in a variable so the up event is always dispatched; writing both
        // calls in one && would skip the up event whenever down was not consumed. The press counts
        // as handled only when both halves were.
        boolean down = a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)) && down;
    }

    private boolean click(WebView v, String url) {
        // True means the client kept the link from the page, to act on it or open it elsewhere;
        // false means the WebView goes on to load it itself.
        return shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, url);
    }

    private Intent started() {
        // Each call removes the intent it returns, so consecutive calls see successive starts, and
        // null means nothing more was started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void backKeyGoesBackInRecmPageThenClosesItIsSwallowedByRewardPageElseReachesGame() {
        // Two history entries let the first back press step the page from b back to a while the
        // page stays up; the second press, with no history left, closes the page and detaches it.
        MainActivity.showRecmWebView("https://example.com/a");
        WebView page = top();
        shadowOf(page).pushEntryToHistory("https://example.com/a");
        shadowOf(page).pushEntryToHistory("https://example.com/b");
        assertTrue(back());
        assertEquals("https://example.com/a", page.getOriginalUrl());
        assertTrue(RecmWebView.is_show);
        back();
        assertFalse(RecmWebView.is_show);
        assertNull(page.getParent());

        // The reward page swallows the back key without closing, and the key never reaches the
        // activity, which stays unfinished.
        MainActivity.showRewardWebView("https://example.com/reward");
        assertTrue(back());
        assertTrue(RewardWebView.is_show);
        assertFalse(a.isFinishing());

        // Once the page is closed through its own close link, the back key falls through to the
        // activity's default handling and finishes it.
        click(top(), "reward://close");
        back();
        assertTrue(a.isFinishing());
    }

    @Test
    public void localOverlayShowsAssetPageAndItsNativesLinkOpensHttpsInBrowser() {
        // After the page name come the position and size, then the id under which the view is kept
        // in mWebViews; the name picks a page from the app's assets.
        MainActivity.ServiceRequestLocalLeft("info", 10, 20, 100, 50, 7);
        assertEquals(1, MainActivity.ServiceExist(7));
        WebView v = ReflectionHelpers.<Map<Integer, WebView>>getStaticField(MainActivity.class, "mWebViews").get(7);
        assertEquals("file:///android_asset/info.html", shadowOf(v).getLastLoadedUrl());
        assertTrue(click(v, "natives://example.com/x"));
        assertEquals("https://example.com/x", started().getDataString());

        // Removing the id drops it from the map, so ServiceExist returns 0, and also detaches its
        // view.
        MainActivity.ServiceRemove(7);
        assertEquals(0, MainActivity.ServiceExist(7));
        assertNull(v.getParent());
    }

    @Test
    @Config(qualifiers = "w640dp-h960dp-mdpi")
    public void overlaysScaleFromA320WideLayoutAndTheirLinksFollowTheirSide() {
        // At w640dp with mdpi the screen is 640 pixels wide, twice a 320-wide layout, so a 100 by
        // 50 request becomes 200 by 100 pixels. The two variants place the same request at
        // different margins, and the center one is pushed down by half the screen height.
        MainActivity.ServiceRequestLocalLeft("l", 10, 20, 100, 50, 1);
        MainActivity.ServiceRequestLocalCenter("c", 10, 20, 100, 50, 2);
        Map<Integer, WebView> views = ReflectionHelpers.getStaticField(MainActivity.class, "mWebViews");
        LinearLayout.LayoutParams left = (LinearLayout.LayoutParams) views.get(1).getLayoutParams();
        LinearLayout.LayoutParams center = (LinearLayout.LayoutParams) views.get(2).getLayoutParams();
        int h = a.getResources().getDisplayMetrics().heightPixels;
        assertArrayEquals(new int[] {200, 100, 20, 20}, new int[] {left.width, left.height, left.leftMargin, left.topMargin});
        assertArrayEquals(new int[] {200, 100, 40, h / 2 + 40},
                new int[] {center.width, center.height, center.leftMargin, center.topMargin});

        assertTrue(click(views.get(1), "native://example.com/n"));
        assertEquals("http://example.com/n", started().getDataString());
        assertFalse(click(views.get(1), "https://example.com/in-page"));
        assertTrue(click(views.get(2), "native://example.com/c"));
        assertEquals("http://example.com/c", started().getDataString());
        assertTrue(click(views.get(2), "https://example.com/out"));
        assertEquals("https://example.com/out", started().getDataString());
    }

    @Test
    public void deviceAndAppFacts() throws Exception {
        assertFalse(MainActivity.isTablet());
        assertEquals(a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionCode, MainActivity.getVersionCode());
        assertTrue(MainActivity.isInstallApp(a.getPackageName()));
        assertFalse(MainActivity.isInstallApp("com.example.absent"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aWideSmallestWidthIsATablet() {
        // A smallest width of 600dp is enough for isTablet to return true.
        assertTrue(MainActivity.isTablet());
    }

    @Test
    public void leavingTheGameStartsBrowserAppAndMailer() {
        // For this app's own package, openInstallApp starts MainActivity.
        MainActivity.goURL("https://example.com/go", 0);
        assertEquals("https://example.com/go", started().getDataString());
        MainActivity.launchUrl("https://example.com/launch");
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        MainActivity.openInstallApp(a.getPackageName());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        MainActivity.sendMail("a@example.com", "subj", "body");
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@example.com", mail.getDataString());
        assertEquals("subj", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("body", mail.getStringExtra(Intent.EXTRA_TEXT));

        // For a package that is not installed nothing is started, so the queue is empty.
        MainActivity.openInstallApp("com.example.absent");
        assertNull(started());
    }

    @Test
    public void saveStillWritesTheBytesAndLogsAFailure() throws Exception {
        File f = new File(a.getCacheDir(), "still.png");
        MainActivity.saveStill(new byte[] {1, 2, 3}, f.getPath());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(f.toPath()));

        // Writing under a directory that does not exist fails; the failure shows up as a log entry
        // under the Debug tag, not as an exception.
        MainActivity.saveStill(new byte[] {1}, new File(a.getCacheDir(), "no/dir/x.png").getPath());
        assertFalse(ShadowLog.getLogsForTag("Debug").isEmpty());
    }

    @Test
    public void openingMoviePlaysTheRawMovieAtTheGivenVolumeAndASkipEndsIt() {
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // With the music stream at 10, a volume factor of 0.5 sets it to 5 while the movie plays,
        // and ending the movie puts back 10.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        // With 1 as the first argument a tap on the movie frame skips; the clip played is the
        // opening movie from res/raw.
        MainActivity.playOpeningMovie(1, 0.5f);
        VideoView video = a.findViewById(R.id.movie_videoView);
        assertEquals("android.resource://" + a.getPackageName() + "/" + R.raw.opening, shadowOf(video).getVideoPath());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Skipping sends one openingMovieEnd call to the C++ side, removes the video view and
        // restores the earlier volume.
        a.findViewById(R.id.movie_frame).performClick();
        assertEquals(Arrays.asList("openingMovieEnd[]"), ShadowMainActivity.calls);
        assertNull(a.findViewById(R.id.movie_videoView));
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void unskippableMovieEndsOnlyAtItsEndAndKeepsItsPlaceOverAPause() {
        // With 0 as the first argument the frame has no click handler, so performClick returns
        // false and the movie keeps playing.
        MainActivity.playOpeningMovie(0, 1f);
        VideoView video = a.findViewById(R.id.movie_videoView);
        assertFalse(a.findViewById(R.id.movie_frame).performClick());
        // The position held at pause, 3000 ms, comes back on resume even though the view was moved
        // to 0 in between.
        video.seekTo(3000);
        controller.pause();
        video.seekTo(0);
        controller.resume();
        assertEquals(3000, video.getCurrentPosition());
        assertTrue(ShadowMainActivity.calls.isEmpty());

        // Only the completion listener ends this movie, with the same single openingMovieEnd call
        // and removal of the view.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(Arrays.asList("openingMovieEnd[]"), ShadowMainActivity.calls);
        assertNull(a.findViewById(R.id.movie_videoView));
    }

    @Test
    public void nowLoadingShowsAndHides() {
        // The frame is a static field created at launch; hiding makes it INVISIBLE, not GONE, so
        // it keeps its space in the layout.
        View frame = ReflectionHelpers.getStaticField(MainActivity.class, "mNowLodingFrame");
        MainActivity.showNowLoading();
        assertEquals(View.VISIBLE, frame.getVisibility());
        MainActivity.hideNowLoading();
        assertEquals(View.INVISIBLE, frame.getVisibility());
    }

    @Test
    public void localPushIsDueAfterTheSecondsAndPostsANotificationThatOpensTheGame() {
        // The time is read before the request, and the 2000 ms slack covers the gap before
        // scheduling; 60 seconds means a trigger near now + 60000 ms.
        long now = new Date().getTime();
        MainActivity.RequestLocalPush(60, "Come back", "stamina");
        List<ScheduledAlarm> alarms = shadowOf(a.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertTrue(Math.abs(alarms.get(0).triggerAtTime - (now + 60000)) < 2000);

        // Firing the alarm sends a broadcast that is handled only when the main looper idles; the
        // notification is then filed with the label as tag and id 0.
        shadowOf(a.getSystemService(AlarmManager.class)).fireAlarm(alarms.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getNotification("stamina", 0);
        assertEquals("Come back", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens MainActivity with the label in the onLaunchFromMessage
        // extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("stamina", open.getStringExtra(MainActivity.onLaunchFromMessage));
    }

    @Test
    public void aLabelHoldsOneAlarmAndCancelTakesOnlyItsOwn() {
        AlarmManager am = a.getSystemService(AlarmManager.class);
        // A second request under label a replaces the first, so three requests leave two alarms,
        // and the alarm left for a carries the later text.
        MainActivity.RequestLocalPush(60, "first", "a");
        MainActivity.RequestLocalPush(120, "second", "a");
        MainActivity.RequestLocalPush(60, "other", "b");
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());

        // Cancelling a label takes only its own alarm, and cancelling a label that was never set
        // changes nothing.
        MainActivity.CancelLocalPush("b");
        MainActivity.CancelLocalPush("never set");
        List<ScheduledAlarm> left = shadowOf(am).getScheduledAlarms();
        assertEquals(1, left.size());
        shadowOf(am).fireAlarm(left.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getNotification("a", 0);
        assertEquals("second", n.extras.getString(Notification.EXTRA_TEXT));

        MainActivity.CancelLocalPush("a");
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }

    @Test
    public void rewardPageRequestsReachTheGame() {
        MainActivity.showRewardWebView("https://example.com/reward");
        WebView page = top();
        assertEquals("https://example.com/reward", shadowOf(page).getLastLoadedUrl());
        assertTrue(RewardWebView.is_show);

        assertTrue(click(page, "reward://reload"));
        assertTrue(click(page, "reward://complete"));
        assertTrue(click(page, "reward://download?url=https%3A%2F%2Fexample.com%2Fapp%3Fid%3D1"));
        assertEquals("https://example.com/app?id=1", started().getDataString());
        // close reports to the game, clears is_show and detaches the page.
        assertTrue(click(page, "reward://close"));
        assertEquals(Arrays.asList("onReloadFromRewardWebView[]", "onRewardCompleteFromRewardWebView[]",
                "onGotoDLPageFromRewardWebView[]", "onCloseFromRewardWebView[]"), ShadowMainActivity.calls);
        assertFalse(RewardWebView.is_show);
        assertNull(page.getParent());
    }

    @Test
    public void rewardPageKeepsOtherLinksAndIgnoresUnknownRequests() {
        MainActivity.showRewardWebView("https://example.com/reward");
        assertFalse(click(top(), "https://example.com/next"));
        assertTrue(click(top(), "reward://dance"));
        assertTrue(ShadowMainActivity.calls.isEmpty());
        assertTrue(RewardWebView.is_show);
    }

    @Test
    public void recommendedPageShowsOverTheGameAndSendsStoreLinksOut() {
        MainActivity.showRecmWebView("https://example.com/recm");
        WebView page = top();
        assertEquals("https://example.com/recm", shadowOf(page).getLastLoadedUrl());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().height);
        assertTrue(RecmWebView.is_show);

        assertFalse(click(page, "https://example.com/more"));
        assertTrue(click(page, "market://details?id=com.example.app"));
        assertEquals("market://details?id=com.example.app", started().getDataString());
    }
}
