/* Stand-in for IGAWorks' Adbrix (not served as a jar): logs each purchase under "IGAW". */
package com.igaworks.adbrix;

import android.util.Log;

/** Adbrix's purchase tracking. */
public final class IgawAdbrix {
    private IgawAdbrix() {
    }

    public static void buy(String productId) {
        Log.i("IGAW", "buy " + productId);
    }
}
