/*
 * Dispatches view clicks on an integer kind fixed at construction, and casts the stored target to
 * whatever type that kind expects. The kinds cover the splash screen's first-run settings, a
 * settings row's own listener, leaving the slide intro, the media tabs' more menu, adding a note
 * and storing a toggle. Each instance serves one kind for its whole life, so the target passed in
 * must match that kind or the cast in onClick throws ClassCastException. Kinds outside 0 to 5 fall
 * through the switch and do nothing.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.model.SettingItem;
import app.ui.MediaTabsFragment;
import app.ui.NotesFragment;
import app.ui.OnMoreClickListener;
import app.ui.list.ItemAdapter;

import com.rentafen.xheidong.activity.CalcActivity;
import com.rentafen.xheidong.activity.NoteActivity;
import com.rentafen.xheidong.activity.SlideActivity;
import com.rentafen.xheidong.activity.SplashActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SplashActivity splash = (SplashActivity) target;
                // Marks the privacy prompt as shown and sets the three mode flags before
                // navigateNext runs, so all four values are written before the splash moves on.
                splash.prefsHelper.putBoolean("SP_hasShowPrivacy", true);
                splash.prefsHelper.putBoolean("SP_pretendCalculator", true);
                splash.prefsHelper.putBoolean("SP_shakeToTransform", false);
                splash.prefsHelper.putBoolean("SP_useSecondSpace", false);
                splash.navigateNext();
                return;
            }
            case 1: {
                // Hands the click to the row's own listener. A row without a listener ignores the
                // click.
                View.OnClickListener l = ((SettingItem) target).clickListener;
                if (l != null) {
                    l.onClick(view);
                }
                return;
            }
            case 2: {
                SlideActivity a = (SlideActivity) ((ItemAdapter) target).listener;
                if (a != null) {
                    // Mode 0 is Context.MODE_PRIVATE. The intro is marked as seen, then the
                    // calculator opens in password-setting mode with no back option, and finish
                    // removes the slides from the back stack.
                    SharedPreferences prefs = a.getSharedPreferences("x_preferences", 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("SP_hasShowSlide", true);
                    editor.apply();
                    Intent intent = new Intent(a, CalcActivity.class);
                    intent.putExtra("set_password", true);
                    intent.putExtra("show_back", false);
                    a.startActivity(intent);
                    a.finish();
                }
                return;
            }
            case 3: {
                MediaTabsFragment f = (MediaTabsFragment) target;
                int current = f.viewPager.getCurrentItem();
                // Looks up the page fragment by the pager's current index, so fragments must be
                // kept in page order. A page that doesn't implement OnMoreClickListener ignores
                // the tap.
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) f.fragments.get(current);
                if (fragment instanceof OnMoreClickListener) {
                    ((OnMoreClickListener) fragment).showMoreMenu(view);
                }
                return;
            }
            case 4: {
                NotesFragment f = (NotesFragment) target;
                Intent intent = new Intent(f.getContext(), NoteActivity.class);
                // Going through addLauncher sends NoteActivity's result to the fragment's
                // registered callback instead of discarding it.
                f.addLauncher.launch(intent);
                return;
            }
            case 5: {
                // A settings toggle row: the switch has already flipped, so its state is stored.
                SettingItem item = (SettingItem) target;
                // The view must be a CompoundButton, and the value is stored in x_preferences
                // under the row's prefKey.
                view.getContext().getSharedPreferences("x_preferences", 0).edit()
                        .putBoolean(item.prefKey, ((android.widget.CompoundButton) view).isChecked()).apply();
                return;
            }
        }
    }
}
