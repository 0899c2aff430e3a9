/*
 * Password check screen with an input field and a forgot-password link. The back button and the
 * link go to VerifyPasswordClickListener with codes 0 and 1, and no listener is attached to
 * passwordInput here.
 */
package com.rentafen.xheidong.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentafen.xheidong.R;

import app.handlers.BaseActivity;
import app.handlers.VerifyPasswordClickListener;

public class VerifyPasswordActivity extends BaseActivity {

    public EditText passwordInput;
    public TextView forgotText;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.verify_password_sheet);
        passwordInput = findViewById(R.id.password_input);
        forgotText = findViewById(R.id.forgot_password_text);

        ImageButton backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new VerifyPasswordClickListener(this,0));

        forgotText.setOnClickListener(new VerifyPasswordClickListener(this, 1));
    }
}
