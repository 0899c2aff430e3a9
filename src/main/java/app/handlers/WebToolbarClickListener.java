/*
 * Handles the web page toolbar buttons according to kind. Kind 0 goes back in the page history or
 * closes the page when there is none, kind 1 reloads, and kind 2 closes. Any other kind shares the
 * current URL as plain text through the system chooser.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.WebActivity;

public final class WebToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final WebActivity activity;
    public WebToolbarClickListener(WebActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onClick(View view) {
        WebActivity activity = this.activity;
        switch (kind) {
            case 0: {
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.finish();
                }
                return;
            }
            case 1: {
                WebView webView = activity.webView;
                // Only reload is guarded against a null webView; the other branches use it
                // directly.
                if (webView != null) {
                    webView.reload();
                }
                return;
            }
            case 2: {
                activity.finish();
                return;
            }
        }

        String url = activity.webView.getUrl();
        // With no page loaded, or an empty URL, nothing is shared.
        if (url == null || url.isEmpty()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.web_share));
        // The shared text is the web_url string followed directly by the URL, with nothing in
        // between.
        intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.web_url) + url);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }
}
