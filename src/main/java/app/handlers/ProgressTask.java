/*
 * Timer task that advances the web page's progress bar by one step each run, scheduled every 100
 * ms from page start until page finish.
 */
package app.handlers;

import android.widget.ProgressBar;

import com.rentafen.xheidong.activity.WebActivity;

import java.util.TimerTask;

public final class ProgressTask extends TimerTask {
    public final BrowserViewClient client;
    public ProgressTask(BrowserViewClient client) { this.client = client; }

    @Override
    public final void run() {
        WebActivity wa = (WebActivity) client.host;
        ProgressBar p = wa.progressBar;
        p.setProgress(p.getProgress() + 1);
    }
}
