package jp.co.welrovan.game;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Local push notices: one alarm per label, kept by AlarmManager. The label is the data of the
 * broadcast intent, so a new push with the same label replaces the old one.
 */
public class LocalPushManager {
    private final Context mContext;

    private LocalPushManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Holds no state of its own (the alarms live in AlarmManager), so a fresh one is fine. */
    public static LocalPushManager getInstance(Context context) {
        return new LocalPushManager(context);
    }

    /** Posts the message as a notification at timeMillis (wall clock). */
    public void setLocalPush(String label, String message, long timeMillis) {
        Intent intent = intentFor(label).putExtra(LocalPushReceiver.EXTRA_MESSAGE, message);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager().set(AlarmManager.RTC_WAKEUP, timeMillis, pi);
    }

    /** Cancels the push of this label, if any. */
    public void resetLocalPush(String label) {
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intentFor(label),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) {
            alarmManager().cancel(pi);
            pi.cancel();
        }
    }

    private Intent intentFor(String label) {
        return new Intent(mContext, LocalPushReceiver.class)
                .setData(Uri.fromParts(LocalPushReceiver.SCHEME, label, null));
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }
}
