/* Stand-in for hotchemi's android-rate (served only as an AAR, and without setShowNeutralButton and
   isWillDiplayReview): a small working replacement. The rate dialog shows when the days since install, the
   launch count and the days since "later" reach their settings and the player has not answered "rate" or "no";
   all of that is kept in SharedPreferences. Buttons: POSITIVE (-1) rates (opens the store page in the
   browser), NEGATIVE (-2) declines, NEUTRAL (-3) is "later". Logs under "AppRate". */
package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/** Asks the player to rate the app once the conditions are met. */
public final class AppRate {
    private static final String PREFS = "android_rate_pref_file";
    private static final String INSTALL_DATE = "install_date";
    private static final String LAUNCH_TIMES = "launch_times";
    private static final String REMIND_DATE = "remind_date";
    private static final String AGREE_SHOW = "agree_show_dialog";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static AppRate instance;

    private final Context context;
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    private boolean showNeutralButton = true;
    private boolean debug;
    private OnClickButtonListener listener;

    private AppRate(Context context) {
        this.context = context;
    }

    /** The app's one instance. */
    public static synchronized AppRate with(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppRate(app);
        }
        return instance;
    }

    public AppRate setInstallDays(int days) {
        installDays = days;
        return this;
    }

    public AppRate setLaunchTimes(int times) {
        launchTimes = times;
        return this;
    }

    public AppRate setRemindInterval(int days) {
        remindInterval = days;
        return this;
    }

    public AppRate setShowNeutralButton(boolean show) {
        showNeutralButton = show;
        return this;
    }

    /** In debug mode the dialog shows whatever the conditions. */
    public AppRate setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /** Counts a launch; the first one also records the install date. */
    public void monitor() {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit().putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1);
        if (!prefs.contains(INSTALL_DATE)) {
            editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        }
        editor.apply();
    }

    /** Whether the conditions for the dialog are met. */
    public static boolean isWillDiplayReview(Context context) {
        AppRate rate = with(context);
        SharedPreferences prefs = rate.prefs();
        long now = System.currentTimeMillis();
        return rate.debug || (prefs.getBoolean(AGREE_SHOW, true)
                && prefs.getInt(LAUNCH_TIMES, 0) >= rate.launchTimes
                && now - prefs.getLong(INSTALL_DATE, now) >= rate.installDays * DAY_MILLIS
                && now - prefs.getLong(REMIND_DATE, 0) >= rate.remindInterval * DAY_MILLIS);
    }

    /** Shows the dialog if the conditions are met; returns whether it did. */
    public static boolean showRateDialogIfMeetsConditions(Activity activity) {
        boolean show = isWillDiplayReview(activity);
        if (show) {
            with(activity).showRateDialog(activity);
        }
        return show;
    }

    /** Lets the dialog show again after a "rate" or "no" answer. */
    public void clearAgreeShowDialog() {
        prefs().edit().putBoolean(AGREE_SHOW, true).apply();
    }

    private void showRateDialog(Activity activity) {
        DialogInterface.OnClickListener onClick = (dialog, which) -> {
            Log.i("AppRate", "button " + which);
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                prefs().edit().putLong(REMIND_DATE, System.currentTimeMillis()).apply();
            } else {
                prefs().edit().putBoolean(AGREE_SHOW, false).apply();
            }
            if (which == DialogInterface.BUTTON_POSITIVE) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
            if (listener != null) {
                listener.onClickButton(which);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy it, please take a moment to rate it.")
                .setPositiveButton("Rate it now", onClick)
                .setNegativeButton("No, thanks", onClick);
        if (showNeutralButton) {
            builder.setNeutralButton("Remind me later", onClick);
        }
        builder.show();
        Log.i("AppRate", "dialog shown");
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
