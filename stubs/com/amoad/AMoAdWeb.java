/* Stand-in for the AMoAd SDK's web-icon support (not served as a jar). Rule for links: a link to the page the
   view shows stays in the view (false); any other link is an ad click and opens in the browser (true). */
package com.amoad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/** Helps a WebView show AMoAd's icon page. */
public final class AMoAdWeb {
    private AMoAdWeb() {
    }

    public static void prepareAd(Activity activity) {
        AMoAdLogger.getInstance().log("prepareAd: " + activity.getPackageName());
    }

    /** Opens an ad's link in the browser; see the rule at the top. */
    public static boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.equals(view.getUrl())) {
            return false;
        }
        AMoAdLogger.getInstance().log("open in browser: " + url);
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
