/* Stand-in for the IGAWorks SDK (not served as a jar): keeps the user id and session, logs under "IGAW". */
package com.igaworks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** IGAWorks' user and session. */
public final class IgawCommon {
    private static String userId;

    private IgawCommon() {
    }

    public static void setUserId(Context context, String userId) {
        IgawCommon.userId = userId;
        Log.i("IGAW", "user id " + userId);
    }

    public static void startSession(Activity activity) {
        Log.i("IGAW", "session start: " + userId);
    }

    public static void endSession() {
        Log.i("IGAW", "session end: " + userId);
    }
}
