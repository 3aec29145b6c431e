/*
 * Runs when a LocalPushManager alarm fires. It recovers the label from the intent's data and
 * builds the tap intent. It makes sure the channel exists on Android O and later, then posts the
 * message extra with the app's label as title.
 */
package jp.co.welrovan.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts a due local push (set by LocalPushManager) as a notification; tapping it opens MainActivity
 * with the extra MainActivity.onLaunchFromMessage holding the push's label.
 */
public class LocalPushReceiver extends BroadcastReceiver {
    static final String SCHEME = "localpush";
    static final String EXTRA_MESSAGE = "message";
    private static final String CHANNEL_ID = "local_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Undoes Uri.fromParts in LocalPushManager, so the data localpush:daily gives the label
        // daily.
        String label = intent.getData().getSchemeSpecificPart();
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Copying the data keeps each label's tap intent distinct when PendingIntents are matched,
        // so FLAG_UPDATE_CURRENT with request code 0 updates only that label's intent; NEW_TASK is
        // needed to start an activity from a receiver's context.
        Intent open = new Intent(context, MainActivity.class)
                .setData(intent.getData())
                .putExtra(MainActivity.onLaunchFromMessage, label)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tap = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so doing it on
            // every push is allowed.
            nm.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
                .setContentIntent(tap)
                .setAutoCancel(true);
        // Tag label with id 0: a later push of the same label replaces its notification on screen
        // instead of adding another.
        nm.notify(label, 0, builder.build());
    }
}
