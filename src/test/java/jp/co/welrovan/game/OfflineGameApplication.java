package jp.co.welrovan.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.adjust.sdk.Adjust;

/**
 * The game's Application for Robolectric runs: the INTERNET permission is granted as a device grants it at
 * install, and Adjust starts offline, so it records events and sends none.
 */
public class OfflineGameApplication extends GameApplication {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        Adjust.setOfflineMode(true);
        super.onCreate();
    }
}
