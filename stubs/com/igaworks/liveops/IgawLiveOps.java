/* Stand-in for IGAWorks' LiveOps (not served as a jar): logs under "IGAW"; it has no rewards to hand out. */
package com.igaworks.liveops;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** LiveOps' set-up and instant rewards. */
public final class IgawLiveOps {
    private IgawLiveOps() {
    }

    public static void initialize(Context context) {
        Log.i("IGAW", "LiveOps initialized");
    }

    public static void resume(Activity activity) {
        Log.i("IGAW", "LiveOps resumed");
    }
}
