package jp.co.welrovan.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The reward page, full screen over the game. The page asks the game through links of the form
 * {@code reward://<request>}, the request being one of
 * <ul>
 * <li>{@code close}: hide the page, then onCloseFromRewardWebView;</li>
 * <li>{@code reload}: onReloadFromRewardWebView;</li>
 * <li>{@code complete}: onRewardCompleteFromRewardWebView;</li>
 * <li>{@code download?url=<URL-encoded address>}: open the address in the browser, then
 *     onGotoDLPageFromRewardWebView.</li>
 * </ul>
 * Other links load in the page.
 */
public class RewardWebView {
    static final String SCHEME = "reward";
    public static boolean is_show = false;
    private static WebView sWebView;

    /** Shows the page at url (may be called off the UI thread). */
    public static void loadurl(final Activity activity, final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sWebView == null || sWebView.getContext() != activity) {
                    sWebView = RecmWebView.show(activity, new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String link) {
                            return request(activity, Uri.parse(link));
                        }
                    });
                }
                sWebView.loadUrl(url);
                is_show = true;
            }
        });
    }

    /** Passes a request link on to the game; false for a link that is not one. */
    private static boolean request(Activity activity, Uri uri) {
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        String request = String.valueOf(uri.getHost());
        switch (request) {
            case "close":
                RecmWebView.remove(sWebView);
                sWebView = null;
                is_show = false;
                MainActivity.onCloseFromRewardWebView();
                break;
            case "reload":
                MainActivity.onReloadFromRewardWebView();
                break;
            case "complete":
                MainActivity.onRewardCompleteFromRewardWebView();
                break;
            case "download":
                String target = uri.getQueryParameter("url");
                if (target != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                }
                MainActivity.onGotoDLPageFromRewardWebView();
                break;
            default:
                Log.w("RewardWebView", "unknown request: " + uri);
        }
        return true;
    }
}
