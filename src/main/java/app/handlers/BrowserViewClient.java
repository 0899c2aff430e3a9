/*
 * Routes page events and link navigation for a WebView hosted by either the splash screen (mode 0)
 * or the web page screen (mode 1). In mode 1, page start resets the title and progress bar and
 * starts a Timer that runs ProgressTask every 100 ms; page finish shows the page title, hides the
 * bar and cancels that timer. URL routing keeps plain http(s) pages inside the WebView. It hands
 * .apk links and other schemes to the system, and in mode 1 it turns payment links into an
 * external app launch or a WeChat PayReq before closing the page.
 */
package app.handlers;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.rentafen.xheidong.XApplication;
import com.rentafen.xheidong.activity.SplashActivity;
import com.rentafen.xheidong.activity.WebActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class BrowserViewClient extends WebViewClient {
    public final BaseActivity host;
    /**
     * Fixed at construction; every callback branches on it, and a host of the wrong class fails at
     * the cast.
     */
    public final int mode; // 0: SplashActivity, 1: WebActivity

    public BrowserViewClient(BaseActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    /**
     * Casts host to SplashActivity, so it is only reached from the mode 0 branch; a URL no app can
     * open shows a short toast instead of throwing.
     */
    public void openExternal(String url) {
        SplashActivity a = (SplashActivity) host;
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(a, "Cannot handle this URL", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mode == 1) {
            super.onPageStarted(view, url, favicon);
            WebActivity a = (WebActivity) host;
            a.progressBar.setVisibility(View.VISIBLE);
            a.titleText.setText("网页加载中...");
            a.progressBar.setProgress(0);
            // a redirect starts a new page before the previous one finished
            if (a.timer != null) {
                a.timer.cancel();
            }
            a.timer = new java.util.Timer();
            // From progress 0, each tick adds 1, so the bar fills after about 10 seconds if the
            // page has not finished by then.
            a.timer.schedule(new ProgressTask(this), 0, 100);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mode == 1) {
            super.onPageFinished(view, url);
            WebActivity a = (WebActivity) host;
            a.titleText.setText(view.getTitle());
            a.progressBar.setVisibility(View.INVISIBLE);
            // The cancelled timer stays in the field; the next onPageStarted cancels it again,
            // which has no effect, before replacing it.
            Timer timer = a.timer;
            if (timer != null) {
                timer.cancel();
            }
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load the URL itself; returning true means this method
        // has handled it.
        String url = request.getUrl().toString();
        Uri u = Uri.parse(url);

        if (mode == 0) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                String path = u.getPath();
                if (path != null && path.endsWith(".apk")) {
                    openExternal(url);
                    return true;
                }
                return false;
            }
            openExternal(url);
            return true;
        } else {
            String path = u.getPath();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // Unlike mode 0, a failed launch here only prints the stack trace and shows no
                // toast.
                if (path != null && path.endsWith(".apk")) {
                    try {
                        host.startActivity(new Intent(Intent.ACTION_VIEW, u));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            } else {
                String scheme = u.getScheme();
                // Payment-app links raise startedCount first. A StartedCountDecrementer with 2 is
                // posted 2000 ms later, then this page closes whether or not the launch worked.
                if (scheme.contains("wechat") || scheme.contains("weixin") || scheme.contains("alipay")) {
                    Application appl = host.getApplication();
                    ((XApplication) appl).startedCount++;
                    new android.os.Handler().postDelayed(new StartedCountDecrementer((XApplication) appl, 2), 2000);
                    try {
                        host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The page closes even when startActivity threw.
                    host.finish();
                    return true;
                } else if (scheme.startsWith("sdk") && "wxpay".equals(u.getHost())) {
                    String data = u.getQueryParameter("data");
                    try {
                        JSONObject json = new JSONObject(data);
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.packageValue = json.getString("package");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        // Any missing field throws JSONException, which shows the toast; the page
                        // is then finished in either case.
                        req.sign = json.getString("sign");
                        ((WebActivity) host).wxApi.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(host, "Cannot start the payment", Toast.LENGTH_SHORT).show();
                    }
                    host.finish();
                    return true;
                }
                // Other non-http schemes return false, so the WebView tries to load them itself.
                return false;
            }
        }
    }
}
