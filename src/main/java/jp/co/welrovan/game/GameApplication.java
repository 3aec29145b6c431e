package jp.co.welrovan.game;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import jp.co.welrovan.reversetaleofgenji.R;

/**
 * The game's Application: starts Adjust, which records the purchase events of MainActivity only after
 * Adjust.onCreate has been given its config.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdjustConfig config = new AdjustConfig(this, getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setLogLevel(LogLevel.DEBUG);
        Adjust.onCreate(config);
    }
}
