/*
 * Stands in for MainActivity's native methods under Robolectric: each replaced method only appends
 * its name and arguments to calls, which tests read to see what reached the C++ side. Both the
 * constructor and the @Resetter hook run reset(). reset() clears calls and, through reflection,
 * puts MainActivity's static ad, overlay and video state back to fresh-process values. A newly
 * built activity therefore starts from the same state, and so does each new test.
 */
package jp.co.welrovan.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game's C++ side under Robolectric: records each native call of MainActivity as
 * name + Arrays.deepToString(args), e.g. "onFinishedPurchase[true, sku]". A new MainActivity starts from
 * a fresh process's static state, as the host gives it.
 */
@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {
    /**
     * Static, so shared across instances; since each new shadow clears it, a test sees only the
     * calls made after its activity was built.
     */
    public static final List<String> calls = new ArrayList<>();

    public ShadowMainActivity() {
        reset();
    }

    @Resetter
    public static void reset() {
        calls.clear();
        // The timer is cancelled before its field is nulled, because dropping the reference alone
        // would leave the timer's thread running its scheduled tasks.
        Timer timer = ReflectionHelpers.getStaticField(MainActivity.class, "amoadUpdateTimer");
        if (timer != null) {
            timer.cancel();
        }
        // These fields hold views, ad controllers and the timer from an earlier activity; null is
        // their value in a fresh process.
        for (String name : new String[] {"amoadUpdateTimer", "amoadWebView", "aidAdController",
                "aidTextAdController", "mAdmobHeaderView", "mAdmobFooterView", "mAdMobInterStatialView",
                "mVideoView"}) {
            ReflectionHelpers.setStaticField(MainActivity.class, name, null);
        }
        // The flags go back to fresh-process values: first amoad load pending, no load wait
        // counted and interstitial not ready. The WebView map is emptied by replacing it with a
        // new one.
        ReflectionHelpers.setStaticField(MainActivity.class, "is_first_amoad_load", true);
        ReflectionHelpers.setStaticField(MainActivity.class, "amoad_load_wait_counter", 0);
        ReflectionHelpers.setStaticField(MainActivity.class, "m_isReadyAdMobInterStatial", false);
        ReflectionHelpers.setStaticField(MainActivity.class, "mWebViews", new HashMap<Integer, Object>());
        RecmWebView.is_show = false;
        RewardWebView.is_show = false;
    }

    private static void record(String name, Object... args) {
        // deepToString prints arrays by content, so onFinishedPurchase(true, "sku") records
        // "onFinishedPurchase[true, sku]", and a call with no arguments records, for example,
        // "cocosEnd[]".
        calls.add(name + Arrays.deepToString(args));
    }

    /**
     * Static callbacks for product lists, purchases, ad results and the reward page; each records
     * under its own name and does nothing else.
     */
    @Implementation protected static void onSuccessGetProductId(String[] productIds, String[] titles, String[] descriptions, String[] prices) { record("onSuccessGetProductId", productIds, titles, descriptions, prices); }
    @Implementation protected static void onFinishedPurchase(Boolean success, String sku) { record("onFinishedPurchase", success, sku); }
    @Implementation protected static void onSuccessGetSideStoryProductId(String[] productIds, String[] titles, String[] descriptions, String[] prices) { record("onSuccessGetSideStoryProductId", productIds, titles, descriptions, prices); }
    @Implementation protected static void onFinishedSideStoryPurchase(Boolean success, String sku) { record("onFinishedSideStoryPurchase", success, sku); }
    @Implementation protected static void onSuccessGetBonusStoryProductId(String[] productIds, String[] titles, String[] descriptions, String[] prices) { record("onSuccessGetBonusStoryProductId", productIds, titles, descriptions, prices); }
    @Implementation protected static void onFinishedBonusStoryPurchase(Boolean success, String sku) { record("onFinishedBonusStoryPurchase", success, sku); }
    @Implementation protected static void onPurchase(String productId) { record("onPurchase", productId); }
    @Implementation protected static void onSideStoryPurchase(String productId) { record("onSideStoryPurchase", productId); }
    @Implementation protected static void onBonusStoryPurchase(String productId) { record("onBonusStoryPurchase", productId); }
    @Implementation protected static void onAdColonyAdFinished(boolean isShown, int reqCode) { record("onAdColonyAdFinished", isShown, reqCode); }
    @Implementation protected static void onMaioAdFinished(boolean isShown, int reqCode) { record("onMaioAdFinished", isShown, reqCode); }
    @Implementation protected static void onVungleAdFinished(boolean isShown, int reqCode) { record("onVungleAdFinished", isShown, reqCode); }
    @Implementation protected static void onSmaadAdFinished(boolean isShown, int reqCode) { record("onSmaadAdFinished", isShown, reqCode); }
    @Implementation protected static void onSmaadCloseEndCard() { record("onSmaadCloseEndCard"); }
    @Implementation protected static void onCBCloseEndCard() { record("onCBCloseEndCard"); }
    @Implementation protected static void onCBAdFinished(boolean isShown, int reqCode) { record("onCBAdFinished", isShown, reqCode); }
    @Implementation protected static void onCloseFromRewardWebView() { record("onCloseFromRewardWebView"); }
    @Implementation protected static void onReloadFromRewardWebView() { record("onReloadFromRewardWebView"); }
    @Implementation protected static void onRewardCompleteFromRewardWebView() { record("onRewardCompleteFromRewardWebView"); }
    @Implementation protected static void onGotoDLPageFromRewardWebView() { record("onGotoDLPageFromRewardWebView"); }
    /**
     * The two instance callbacks are recorded the same way, so tests see openingMovieEnd[] and
     * cocosEnd[].
     */
    @Implementation protected void openingMovieEnd() { record("openingMovieEnd"); }
    @Implementation protected void cocosEnd() { record("cocosEnd"); }
}
