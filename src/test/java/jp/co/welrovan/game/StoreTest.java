/*
 * Drives the main, side-story and bonus-story stores through MainActivity's static list and
 * purchase calls, then checks the callback strings ShadowMainActivity records in calls and the
 * lines logged under "IabHelper" and "Adjust". Before each test, setUp empties the billing product
 * store, gives each store's product the same details and builds a fresh activity. A purchase goes
 * in three steps: list the product, call buy, which starts a purchase screen, then hand that
 * screen's result back to the activity. Ownership checks compare an owned purchase's payload with
 * the one saved in default shared preferences under the product id plus "payload".
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.function.Consumer;

import jp.co.moregames.InAppBilling.utils.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The main, side-story and bonus-story stores, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * A store: its list and purchase calls, the name part of its natives, one of its products and the
     * end of Adjust's "Added package N (event(price JPY, 'token'))" line for that product.
     */
    private record Store(Consumer<String[]> list, Consumer<String> buy, String name, String sku, String event) {
        /**
         * MAIN's empty name makes this "onSuccessGetProductId", so the same checks fit all three
         * stores.
         */
        String listed() {
            return "onSuccessGet" + name + "ProductId";
        }

        /**
         * For example, finished(true, SIDE.sku) gives "onFinishedSideStoryPurchase[true,
         * jp.co.welrovan.reversetaleofgenji_sidestory_200_2_1]".
         */
        String finished(boolean ok, String sku) {
            return "onFinished" + name + "Purchase[" + ok + ", " + sku + "]";
        }
    }

    private static final String ID = "jp.co.welrovan.reversetaleofgenji_";
    private static final Store MAIN = new Store(MainActivity::getSkuDetailsList,
            MainActivity::purchaseProductId, "", ID + "001", "(event(120.00000 JPY, 'r3tp2q'))");
    private static final Store SIDE = new Store(MainActivity::getSideStorySkuDetailsList,
            MainActivity::purchaseSideStoryProductId, "SideStory", ID + "sidestory_200_2_1",
            "(event(360.00000 JPY, 'p3t4o8'))");
    private static final Store BONUS = new Store(MainActivity::getBonusStorySkuDetailsList,
            MainActivity::purchaseBonusStoryProductId, "BonusStory", ID + "bonusstory_album_1_1_20",
            "(event(480.00000 JPY, '5c2942'))");
    private static final List<Store> STORES = List.of(MAIN, SIDE, BONUS);

    /**
     * This is the list ShadowMainActivity writes into; the assertions only search it with contains
     * or anyMatch.
     */
    private final List<String> calls = ShadowMainActivity.calls;
    private Activity a;

    @Before
    public void setUp() {
        IabHelper.clearStore();
        // Every product gets the same title, text and price, so a list callback can be matched on
        // one fixed string.
        for (Store s : STORES) IabHelper.addProduct(s.sku, "Title", "Text", "¥100");
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainStoreListsAndSells() throws Exception {
        listAndBuy(MAIN);
    }

    @Test
    public void sideStoryStoreListsAndSells() throws Exception {
        listAndBuy(SIDE);
    }

    @Test
    public void bonusStoryStoreListsAndSells() throws Exception {
        listAndBuy(BONUS);
    }

    private void listAndBuy(Store s) throws Exception {
        s.list.accept(new String[] {s.sku});
        // The callback gives one bracketed list per field (ids, titles, texts, prices), each
        // holding this single product.
        assertTrue(calls.contains(s.listed() + "[[" + s.sku + "], [Title], [Text], [¥100]]"));
        deliver(launch(s, s.sku), Activity.RESULT_OK);
        assertTrue(calls.contains("on" + s.name + "Purchase[" + s.sku + "]"));
        assertTrue(calls.contains(s.finished(true, s.sku)));
        assertTrue(logged("IabHelper", "consumed " + s.sku));
        assertTrue(awaitAdjust(s.event));
    }

    /** An unconsumed purchase is reported as paid only when its payload is the one saved at purchase. */
    @Test
    public void ownedPurchaseIsReportedByPayloadAndConsumed() {
        for (Store s : STORES) {
            // The saved payload and the owned purchase's payload are both "paid", so they match
            // and the purchase is reported as done and consumed.
            prefs(s.sku, "paid");
            IabHelper.addOwned(s.sku, "paid");
            s.list.accept(new String[] {s.sku});
            assertTrue(s.name, calls.contains(s.finished(true, s.sku)));
            assertTrue(logged("IabHelper", "consumed " + s.sku));
            // "forged" no longer matches the saved "paid", so this listing must report a failed
            // purchase.
            IabHelper.addOwned(s.sku, "forged");
            s.list.accept(new String[] {s.sku});
            assertTrue(s.name, calls.contains(s.finished(false, s.sku)));
        }
    }

    /** A cancelled purchase reports nothing; a payload changed after launch is reported as failed. */
    @Test
    public void cancelledOrTamperedPurchaseIsNotGranted() {
        for (Store s : STORES) {
            s.list.accept(new String[] {s.sku});
            deliver(launch(s, s.sku), Activity.RESULT_CANCELED);
            // A cancelled result must produce no onFinished callback for this store, whether true
            // or false.
            assertFalse(calls.stream().anyMatch(c -> c.startsWith("onFinished" + s.name + "Purchase")));
            Intent screen = launch(s, s.sku);
            // The payload is changed after the screen is launched but before its result arrives,
            // so it differs from the one saved at launch.
            prefs(s.sku, "tampered");
            deliver(screen, Activity.RESULT_OK);
            assertTrue(s.name, calls.contains(s.finished(false, s.sku)));
        }
    }

    /** One product the store has no details for ends the list with the error path. */
    @Test
    public void productWithoutDetailsFailsTheList() {
        for (Store s : STORES) s.list.accept(new String[] {s.sku, ID + "unknown"});
        // With one unknown id, the main store sends no list callback at all, while the side and
        // bonus stores send one with four nulls.
        assertFalse(calls.stream().anyMatch(c -> c.startsWith(MAIN.listed())));
        assertTrue(calls.contains(SIDE.listed() + "[null, null, null, null]"));
        assertTrue(calls.contains(BONUS.listed() + "[null, null, null, null]"));
    }

    /** Each store looks up only its own Adjust table. */
    @Test
    public void productOfAnotherStoreTracksNoAdjustEvent() throws Exception {
        MAIN.list.accept(new String[] {SIDE.sku, MAIN.sku});
        // The side product is bought through the main store; the purchase itself still succeeds.
        deliver(launch(MAIN, SIDE.sku), Activity.RESULT_OK);
        assertTrue(calls.contains(MAIN.finished(true, SIDE.sku)));
        deliver(launch(MAIN, MAIN.sku), Activity.RESULT_OK);
        // Waiting for MAIN's event first lets the tracking thread run before the check below for
        // the side event.
        assertTrue(awaitAdjust(MAIN.event));
        assertFalse(logged("Adjust", SIDE.event));
    }

    private Intent launch(Store s, String sku) {
        s.buy.accept(sku);
        Intent screen = shadowOf(a).getNextStartedActivity();
        // The started screen must carry the requested product id in its "sku" extra.
        assertEquals(sku, screen.getStringExtra("sku"));
        return screen;
    }

    private void deliver(Intent screen, int result) {
        // The activity gets the result as if the screen had finished, with an empty data Intent.
        shadowOf(a).receiveResult(screen, result, new Intent());
    }

    private void prefs(String sku, String payload) {
        // commit() writes the value at once, before the next step reads it.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString(sku + "payload", payload).commit();
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Adjust tracks on its own thread: polls its log for up to 5 s. */
    private static boolean awaitAdjust(String event) throws InterruptedException {
        // There are at most 100 waits of 50 ms each, 5 s in all; the check on the next line
        // catches a line logged during the last wait.
        for (int i = 0; i < 100 && !logged("Adjust", event); i++) Thread.sleep(50);
        return logged("Adjust", event);
    }
}
