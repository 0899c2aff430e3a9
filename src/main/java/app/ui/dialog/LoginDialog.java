/*
 * Builds and shows the phone login dialog. show() inflates the layout, keeps its inputs and
 * buttons in public fields, makes two phrases of the agreement text clickable, and gives each
 * button a LoginClickListener with its own mode. Those listeners and VerificationCallback read
 * these fields, so show() must run before any click; the constructor alone leaves every view field
 * null.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.handlers.LinkSpan;

import com.rentafen.xheidong.R;

public final class LoginDialog {
    public final OnDoneListener callback;
    public final AppCompatActivity activity;
    public AlertDialog dialog;
    public EditText phoneInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button loginButton;
    public CheckBox agreementCheckBox;
    public TextView agreementText;

    public LoginDialog(AppCompatActivity activity, OnDoneListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final void show() {
        Context act = activity;
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_login, null);

        phoneInput = view.findViewById(R.id.et_phone);
        codeInput = view.findViewById(R.id.et_code);
        sendCodeButton = view.findViewById(R.id.btn_send_code);
        loginButton = view.findViewById(R.id.btn_login);
        agreementCheckBox = (CheckBox) view.findViewById(R.id.checkbox_agreement);
        // The checkbox starts unchecked each time show() runs, so login needs an explicit tick on
        // every opening.
        agreementCheckBox.setChecked(false);
        agreementText = view.findViewById(R.id.tv_agreement);

        String agreementLink = act.getString(R.string.tip_agreement_text_2);
        String policyLink = act.getString(R.string.tip_agreement_text_3);
        TextView tv = (TextView) agreementText;
        String fullText = act.getString(R.string.tip_agreement_text);
        LoginClickListener agreementListener = new LoginClickListener(this, 3);
        LoginClickListener policyListener = new LoginClickListener(this, 4);

        SpannableString ss = new SpannableString(fullText);

        // indexOf must find each link phrase inside the full agreement string, because a missing
        // phrase gives -1, which setSpan rejects. For example, a phrase at index 10 with length 4
        // spans [10, 14).
        int start1 = fullText.indexOf(agreementLink);
        int end1 = start1 + agreementLink.length();
        ss.setSpan(new LinkSpan(this, 1, agreementListener), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start2 = fullText.indexOf(policyLink);
        int end2 = start2 + policyLink.length();
        ss.setSpan(new LinkSpan(this, 1, policyListener), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);
        // Without LinkMovementMethod, the TextView would not route taps to the spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        ((ImageButton) view.findViewById(R.id.btn_close)).setOnClickListener(new LoginClickListener(this, 1));
        sendCodeButton.setOnClickListener(new LoginClickListener(this, 0));
        loginButton.setOnClickListener(new LoginClickListener(this, 2));

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setView(view);
        // Back presses and outside taps cannot close the dialog; only the close button or a
        // successful login dismisses it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // The dialog is stored before show() so the listeners can dismiss it.
        this.dialog = dialog;
        dialog.show();
    }
}
