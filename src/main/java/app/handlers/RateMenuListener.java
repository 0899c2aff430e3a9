/*
 * Applies the playback speed chosen from a popup menu. Each known item ID sets the player's rate
 * and updates the speed label, then returns true to report the click as handled.
 */
package app.handlers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.PlayActivity;

public final class RateMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final PlayActivity activity;

    public RateMenuListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        PlayActivity a = activity;
        if (id == R.id.rate_0_75x) {
            a.mediaPlayer.setRate(0.75f);
            a.speedText.setText("0.75x");
            return true;
        }
        // Normal speed takes its label from a string resource, while the other rates use fixed
        // text.
        if (id == R.id.rate_1_0x) {
            a.mediaPlayer.setRate(1.0f);
            a.speedText.setText(a.getString(R.string.speed_1x));
            return true;
        }
        if (id == R.id.rate_1_25x) {
            a.mediaPlayer.setRate(1.25f);
            a.speedText.setText("1.25x");
            return true;
        }
        if (id == R.id.rate_1_5x) {
            a.mediaPlayer.setRate(1.5f);
            a.speedText.setText("1.5x");
            return true;
        }
        if (id == R.id.rate_2_0x) {
            a.mediaPlayer.setRate(2.0f);
            a.speedText.setText("2.0x");
            return true;
        }
        if (id == R.id.rate_3_0x) {
            a.mediaPlayer.setRate(3.0f);
            a.speedText.setText("3.0x");
            return true;
        }
        // Any other ID is reported as unhandled and changes nothing.
        return false;
    }
}
