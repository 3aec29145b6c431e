/* Stand-in for Google App Indexing's AppIndex (Play services are not served as a jar): starting and ending an
   action logs it under "AppIndex" instead of sending it; the client must be connected. */
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/** The App Indexing API. */
public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");

    private AppIndex() {
    }

    /** Records the user's actions. */
    public static final class AppIndexApi {
        private AppIndexApi() {
        }

        public static void start(GoogleApiClient client, Action action) {
            record(client, "start ", action);
        }

        public static void end(GoogleApiClient client, Action action) {
            record(client, "end ", action);
        }

        private static void record(GoogleApiClient client, String what, Action action) {
            if (client.isConnected()) {
                Log.i("AppIndex", what + action);
            } else {
                Log.w("AppIndex", what + "failed, client not connected: " + action);
            }
        }
    }
}
