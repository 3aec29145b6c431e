/*
 * Launches MainActivity once and checks that the engine surface, the overlay roots and the ad
 * views are in place. It then runs pause, stop and destroy, and checks that the amoad timer is
 * gone and that each SDK logged its shutdown.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import jp.co.welrovan.reversetaleofgenji.R;

/** The start puts the game's views on screen, and pause, stop and destroy stop what it started. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheViewsAndStoppingEndsWhatStartingStarted() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // The first child of the content frame holds the engine's GL surface as its own first
        // child.
        ViewGroup engineFrame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(engineFrame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        for (String root : new String[] {"mNowLodingFrame", "mWebViewRoot", "mVideoViewRoot",
                "mAdmobHeaderViewRoot", "mAdmobFooterViewRoot", "mAmoadViewRoot"}) {
            assertTrue(root, ((View) ReflectionHelpers.getStaticField(MainActivity.class, root)).isAttachedToWindow());
        }
        for (int id : new int[] {R.id.adg_rect, R.id.adg_inter_one, R.id.adg_inter_two, R.id.adg_header, R.id.adg_footer}) {
            assertNotNull(activity.findViewById(id));
        }
        // Showing the amoad icon starts the update timer, so that its removal on teardown can be
        // checked.
        MainActivity.setVisibleAmoadIcon(true, 0, 0);
        assertNotNull(ReflectionHelpers.getStaticField(MainActivity.class, "amoadUpdateTimer"));

        controller.pause().stop().destroy();

        // Teardown both cancels and clears the timer; each log check needs only one line under its
        // tag that starts with the given text.
        assertNull(ReflectionHelpers.getStaticField(MainActivity.class, "amoadUpdateTimer"));
        assertLogged("AID", "stopPreloading");
        assertLogged("IGAW", "session end");
        assertLogged("AppIndex", "end ");
        assertLogged("GoogleApiClient", "disconnected");
        assertLogged("SessionM", "stop");
        assertLogged("Chartboost", "onDestroy");
    }

    /**
     * Passes on the first message that starts with the text, and otherwise fails naming the tag
     * and the text.
     */
    private static void assertLogged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) {
                return;
            }
        }
        throw new AssertionError(tag + " did not log " + text);
    }
}
