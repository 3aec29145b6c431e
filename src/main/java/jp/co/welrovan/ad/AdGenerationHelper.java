package jp.co.welrovan.ad;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.socdm.d.adgeneration.ADG;

/** Ad Generation's rectangles and banners, each known by its tag and shown in the container it was put in. */
public class AdGenerationHelper {
    private final Activity activity;
    private final SparseArray<ADG> ads = new SparseArray<>();

    public AdGenerationHelper(Activity activity) {
        this.activity = activity;
    }

    /** Puts a rectangle ad of the location, centred, in the container and loads it. */
    public void initRectangle(String locationId, RelativeLayout container, int type) {
        init(locationId, container, type, ADG.AdFrameSize.RECT, RelativeLayout.CENTER_IN_PARENT);
    }

    /** Puts a banner at the container's top and loads it. */
    public void initBannerHeader(String locationId, RelativeLayout container, int type) {
        init(locationId, container, type, ADG.AdFrameSize.SP, RelativeLayout.ALIGN_PARENT_TOP);
    }

    /** Puts a banner at the container's bottom and loads it. */
    public void initBannerFooter(String locationId, RelativeLayout container, int type) {
        init(locationId, container, type, ADG.AdFrameSize.SP, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    /** A second init of a tag replaces its ad. The ad goes below the container's other views (a close button). */
    private void init(String locationId, RelativeLayout container, int type, ADG.AdFrameSize size, int rule) {
        clean(type);
        ADG adg = new ADG(activity);
        adg.setLocationId(locationId);
        adg.setAdFrameSize(size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(adg, 0, params);
        adg.start();
        ads.put(type, adg);
    }

    /** Shows (container VISIBLE) or hides (GONE) the ad of the tag; a tag never initialised is ignored. */
    public void showRectangle(boolean isShow, String locationId, int tag) {
        ADG adg = ads.get(tag);
        if (adg != null) {
            ((View) adg.getParent()).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void resume() {
        for (int i = 0; i < ads.size(); i++) {
            ads.valueAt(i).resume();
        }
    }

    public void pause() {
        for (int i = 0; i < ads.size(); i++) {
            ads.valueAt(i).pause();
        }
    }

    /** Stops every ad and takes it out of its container. */
    public void clean() {
        while (ads.size() > 0) {
            clean(ads.keyAt(0));
        }
    }

    private void clean(int tag) {
        ADG adg = ads.get(tag);
        if (adg != null) {
            adg.stop();
            ((RelativeLayout) adg.getParent()).removeView(adg);
            ads.remove(tag);
        }
    }
}
