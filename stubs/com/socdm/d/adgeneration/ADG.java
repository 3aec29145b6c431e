/* Stand-in for the Ad Generation SDK's ad view (com.socdm.d.adgeneration; not served as a jar): a plain green
   block of its frame size whose start() loads the location's ad at once. Logs under "ADG". */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class ADG extends View {
    /** Ad frame sizes: SP the phone banner, RECT the rectangle. */
    public enum AdFrameSize {
        SP(320, 50), RECT(300, 250);

        final int widthDp;
        final int heightDp;

        AdFrameSize(int widthDp, int heightDp) {
            this.widthDp = widthDp;
            this.heightDp = heightDp;
        }
    }

    private String locationId;

    public ADG(Context context) {
        super(context);
        setBackgroundColor(0xFF2E7D32);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.widthDp * density));
        setMinimumHeight((int) (size.heightDp * density));
        Log.i("ADG", "size " + size);
    }

    public void start() {
        Log.i("ADG", "loaded " + locationId);
    }

    public void stop() {
        Log.i("ADG", "stop " + locationId);
    }

    public void resume() {
        Log.i("ADG", "resume " + locationId);
    }

    public void pause() {
        Log.i("ADG", "pause " + locationId);
    }
}
