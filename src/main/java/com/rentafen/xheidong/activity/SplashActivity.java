/*
 * Entry gate. Until "SP_hasShowPrivacy" is true, the screen stays on the privacy WebView with
 * agree disabled and refuse bound to ExitClickListener. It also posts an anonymous config request
 * whose reply goes to a PrefsHelper built with code 8. Once the flag is set, onCreate goes
 * straight to navigateNext, which picks the next screen from two more stored flags and finishes
 * this activity.
 */
package com.rentafen.xheidong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.rentafen.xheidong.R;

import app.fileimport.ApiClient;
import app.handlers.BaseActivity;
import app.handlers.BrowserViewClient;
import app.handlers.ButtonClickListener;
import app.handlers.ExitClickListener;
import util.PrefsHelper;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {

    public PrefsHelper prefsHelper;
    public WebView webView;
    public Button agreeButton;
    public Button refuseButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash_activity);

        prefsHelper = new PrefsHelper(this);

        webView = findViewById(R.id.privacy_webview);
        agreeButton = findViewById(R.id.agree_button);
        // Nothing in this class enables the button again.
        agreeButton.setEnabled(false);
        refuseButton = findViewById(R.id.refuse_button);

        agreeButton.setOnClickListener(new ButtonClickListener(0,this));
        refuseButton.setOnClickListener(new ExitClickListener());

        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled for the privacy page, and BrowserViewClient gets this activity
        // with code 0.
        webView.setWebViewClient(new BrowserViewClient(this, 0));

        boolean showPrivacy = ((SharedPreferences) prefsHelper.prefs).getBoolean("SP_hasShowPrivacy", false);
        if (!showPrivacy) {
            HashMap<String, Object> params = new HashMap<>();
            // This PrefsHelper, built with (8, this), serves as the request callback; it is
            // separate from the prefsHelper field used to read the flags.
            ApiClient.postAnonymous(this,"/apps/config", params, new PrefsHelper(8, this));
        } else {
            navigateNext();
        }
    }


    /**
     * Slides come first if they have not been shown. Otherwise the calculator screen opens when
     * "SP_pretendCalculator" is true, and MainActivity opens when it is not. Missing keys read as
     * false, so a fresh install goes to SlideActivity. Every branch finishes this activity, so
     * back does not return to it.
     */
    public final void navigateNext() {
        boolean showSlide = ((SharedPreferences) prefsHelper.prefs).getBoolean("SP_hasShowSlide", false);
        if (!showSlide) {
            startActivity(new Intent(this, SlideActivity.class));
            finish();
        } else {
            boolean pretendcalculator = ((SharedPreferences) prefsHelper.prefs).getBoolean("SP_pretendCalculator",false);
            if(pretendcalculator) {
                Intent intent = new Intent(this, CalcActivity.class);
                // CalcActivity starts with set_password and show_back both false.
                intent.putExtra("set_password", false);
                intent.putExtra("show_back", false);
                startActivity(intent);
                finish();
            }else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

        }
    }
}
