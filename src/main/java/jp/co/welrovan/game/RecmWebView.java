package jp.co.welrovan.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The recommended-apps page, full screen over the game. Web links stay in the page; other links
 * (e.g. market://) go to the app that handles them.
 */
public class RecmWebView {
    public static boolean is_show = false;
    private static WebView sWebView;

    /** Shows the page at url (may be called off the UI thread). */
    public static void loadurl(final Activity activity, final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sWebView == null || sWebView.getContext() != activity) {
                    sWebView = show(activity, new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String link) {
                            if (link.startsWith("http://") || link.startsWith("https://")) {
                                return false;
                            }
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                            } catch (ActivityNotFoundException e) {
                                // nothing handles it: stay on the page
                            }
                            return true;
                        }
                    });
                }
                sWebView.loadUrl(url);
                is_show = true;
            }
        });
    }

    /** Goes back in the page's history, or closes the page when there is none (UI thread). */
    public static void goBack() {
        if (sWebView != null && sWebView.canGoBack()) {
            sWebView.goBack();
        } else {
            remove(sWebView);
            sWebView = null;
            is_show = false;
        }
    }

    /** Adds a new full-screen WebView with the given client over the activity's content. */
    static WebView show(Activity activity, WebViewClient client) {
        WebView v = new WebView(activity);
        v.getSettings().setJavaScriptEnabled(true);
        v.setWebViewClient(client);
        activity.addContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    static void remove(WebView v) {
        if (v != null && v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
