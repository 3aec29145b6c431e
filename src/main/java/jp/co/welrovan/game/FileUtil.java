package jp.co.welrovan.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import java.util.UUID;

/** Small device helpers for MainActivity. */
public class FileUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The install's user id: made on the first call, then kept in SharedPreferences. */
    public static synchronized String createUUID() {
        SharedPreferences prefs = sContext.getSharedPreferences("FileUtil", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The display's real size in pixels (system bars included; before API 17 the app's area). */
    @SuppressWarnings("deprecation")
    public static Point getRealSize(Activity activity) {
        Point size = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size;
    }
}
