/*
 * Runs a four-function calculator whose keys also serve as a numeric password pad. In normal mode,
 * equals and percent compare the digits typed so far with the password saved in the x_preferences
 * store. On a match they open MainActivity and close this screen. With the set_password extra, the
 * operator, equals and sign keys do nothing. Percent confirms each step there: the first entry is
 * held, and the second must equal it before the password is saved. Arithmetic keeps one pending
 * operator and an accumulator, and setDisplayText shrinks the font until the text fits or wraps it
 * onto up to three lines.
 */
package com.rentafen.xheidong.activity;

import app.handlers.BaseActivity;
import app.handlers.CalcClickListener;
import app.handlers.PasswordRevealListener;

import app.tasks.PostedTask;

import app.toast.Toasts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.XApplication;

import java.text.DecimalFormat;

public class CalcActivity extends BaseActivity {
    public TextView display;
    public TextView passwordHint;
    public ImageButton backButton;
    public ImageButton homeButton;

    // 计算器核心变量
    public final StringBuilder expression = new StringBuilder();
    /**
     * Holds the digits of the operand being typed; this is also the value checked against the
     * saved password.
     */
    public String currentInput = "";
    public String pendingOperator = "";
    public double accumulator = 0;
    /**
     * True after a result or a clear, so the next digit replaces the display instead of appending
     * to it.
     */
    public boolean startNewInput = true;
    /**
     * Keeps up to six decimals and drops trailing zeros, so 2/3 shows 0.666667 and 6/2 shows 3.
     */
    public final DecimalFormat formatter = new DecimalFormat("0.######");

    // 模式状态
    public boolean setPasswordMode = false; // 设置密码模式标志
    public boolean showBack = false; // 是否显示返回按钮
    public int passwordStep = 0; // 设置密码步骤：0=输入，1=确认
    public String firstPassword = ""; // 第一次输入的密码
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        XApplication app = (XApplication) getApplication();
        // Shake detection starts the first time the calculator opens; the application ignores
        // later calls.
        app.registerShakeListener();
        // Check for password setting mode
        Intent intent = getIntent();
        setPasswordMode = intent.getBooleanExtra("set_password", false);
        showBack = intent.getBooleanExtra("show_back", false);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_calc);

        display = findViewById(R.id.display);
        passwordHint = findViewById(R.id.password_hint);
        // Show password hint only in setting mode
        passwordHint.setVisibility(setPasswordMode ? View.VISIBLE : View.GONE);
        Button zeroButton = findViewById(R.id.btn0);
        zeroButton.setBackgroundResource(setPasswordMode ? R.drawable.bg_button0s : R.drawable.bg_button0);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new CalcClickListener(this, 0));
        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);

        homeButton = findViewById(R.id.home_button);
        homeButton.setOnClickListener(new CalcClickListener(this, 1));
        // Back and home are shown as opposites: back when the caller asked for it through
        // show_back, home otherwise.
        homeButton.setVisibility(showBack ? View.GONE : View.VISIBLE);

        // 初始化字体大小
        display.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);

        display.setOnClickListener(new PasswordRevealListener(this));
    }

    // =======================
    // UI交互业务逻辑
    // =======================

    public void numberClick(final View clickView) {
        String digit = ((Button) clickView).getText().toString();
        // Clears the leftover result or expression and restores the 60 sp size that setDisplayText
        // may have shrunk.
        if (startNewInput) {
            expression.setLength(0);
            currentInput = "";
            startNewInput = false;
            display.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        }
        currentInput += digit;
        expression.append(digit);
        setDisplayText(expression.toString());
    }

    public void operatorClick(final View clickView) {
        // Operators are disabled while a password is being set, so only digits reach currentInput.
        if (setPasswordMode) return;
        final String operator = ((Button) clickView).getText().toString();
        // Pressing an operator with no operand typed is ignored, so two operators in a row keep
        // the first one.
        if (!currentInput.isEmpty()) {
            // Chains operations: with 2 + 3 entered, pressing × first computes 5, which then
            // becomes the accumulator with × pending.
            if (!pendingOperator.isEmpty()) calculateResult(null);
            try {
                accumulator = Double.parseDouble(currentInput);
            } catch (NumberFormatException e) {
                setDisplayText(getString(R.string.calc_error));
                return;
            }
            pendingOperator = operator;
            expression.append(" ").append(pendingOperator).append(" ");
            currentInput = "";
            startNewInput = false;
            setDisplayText(expression.toString());
        }
    }

    public void calculateResult(final View clickView) {
        // The password check runs before anything else, so typing the saved password and pressing
        // equals unlocks even with no operator pending.
        unlockIfPasswordMatches(currentInput);
        if (setPasswordMode) return;
        if (!currentInput.isEmpty() && !pendingOperator.isEmpty()) {
            double operand;
            try {
                operand = Double.parseDouble(currentInput);
            } catch (NumberFormatException e) {
                setDisplayText(getString(R.string.calc_error));
                return;
            }
            double result;
            // Both the typographic and the ASCII symbols are accepted, because the operator comes
            // from the button label.
            switch (pendingOperator) {
                case "+":
                    result = accumulator + operand;
                    break;
                case "−":
                case "-":
                    result = accumulator - operand;
                    break;
                case "×":
                case "*":
                    result = accumulator * operand;
                    break;
                case "÷":
                case "/":
                    // Division by zero shows the error text and leaves the operands and pending
                    // operator unchanged.
                    if (operand == 0) {
                        setDisplayText(getString(R.string.calc_error));
                        return;
                    }
                    result = accumulator / operand;
                    break;
                default:
                    setDisplayText(getString(R.string.calc_error));
                    return;
            }
            String formatted = formatter.format(result);
            setDisplayText(formatted);
            expression.setLength(0);
            expression.append(formatted);
            // The formatted result becomes the next operand, so a following operator continues
            // from it while a following digit starts fresh.
            currentInput = formatted;
            pendingOperator = "";
            accumulator = result;
            startNewInput = true;
        }
    }

    public void clearClick(final View clickView) {
        expression.setLength(0);
        currentInput = "";
        pendingOperator = "";
        accumulator = 0;
        startNewInput = true;
        display.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        display.setHorizontallyScrolling(false);
        setDisplayText("0");
    }

    public void percentClick(final View clickView) {
        if (setPasswordMode) {
            Log.e("XFile", "step:"+passwordStep+"*********************");
            // At least four characters are required at both steps; a shorter entry shows a toast
            // and stays on the current step.
            if(currentInput.length()<4) {
                Toasts.make(1,this, getString(R.string.password_too_short)).show();
                return;
            }
            if (passwordStep == 0 && !currentInput.isEmpty()) {
                // 第一次输入，保存密码并要求确认
                passwordStep = 1;
                firstPassword = currentInput;
                // clearClick empties currentInput so the confirmation is typed from scratch.
                clearClick(null);
                passwordHint.setText(getString(R.string.confirm_password_hint));
            } else if (passwordStep == 1 && !currentInput.isEmpty()) {
                // 第二次输入，确认密码
                if (currentInput.equals(firstPassword)) {
                    // 保存密码并返回MainActivity
                    String password = currentInput;
                    // The saved-password flag and the password itself are written with two
                    // separate apply calls on the same file.
                    SharedPreferences sp = getSharedPreferences("x_preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor flagEditor = sp.edit();
                    flagEditor.putBoolean("SP_hasSettingPwd", true);
                    flagEditor.apply();

                    SharedPreferences.Editor passwordEditor = sp.edit();
                    passwordEditor.putString("SP_password", password);
                    Log.e("XFile", "SP_password saved");
                    passwordEditor.apply();
                    // With show_back set, the screen just finishes and returns to whatever started
                    // it; otherwise it opens MainActivity before finishing.
                    if (showBack) {
                        Toasts.makeSuccess(this, getString(R.string.password_set_success)).show();
                        finish();
                    } else {
                        Toasts.makeSuccess(this,getString(R.string.password_set_success2)).show();
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // 密码不匹配，重新开始
                    passwordStep = 0;
                    // Returning to step 0 means the next entry that passes the length check
                    // becomes the new first password, replacing this value.
                    firstPassword = currentInput;
                    passwordHint.setText(getString(R.string.set_password_hint));
                    clearClick(null);

                    Toasts.make(1,this, getString(R.string.password_not_match)).show();
                }
            }
            return;
        }
        // In normal mode percent first acts as an unlock key, then divides the operand by 100; for
        // example, 50 becomes 0.5.
        unlockIfPasswordMatches(currentInput);
        if (!currentInput.isEmpty()) {
            try {
                double value = Double.parseDouble(currentInput) / 100;
                currentInput = formatter.format(value);
                expression.setLength(0);
                expression.append(currentInput);
                setDisplayText(expression.toString());
            } catch (NumberFormatException e) {
                setDisplayText(getString(R.string.calc_error));
            }
        }
    }

    public void signChange(final View clickView) {
        if (setPasswordMode) return;
        if (!currentInput.isEmpty()) {
            try {
                // Negates only the operand being typed, so 12 becomes -12; the accumulator and the
                // pending operator are left alone.
                double value = -Double.parseDouble(currentInput);
                currentInput = formatter.format(value);
                expression.setLength(0);
                expression.append(currentInput);
                setDisplayText(expression.toString());
            } catch (NumberFormatException e) {
                setDisplayText(getString(R.string.calc_error));
            }
        }
    }

    /**
     * Reads the saved password on each call, and on an exact string match with the input opens
     * MainActivity and finishes this activity. It does nothing while a password is being set.
     */
    public final void unlockIfPasswordMatches(String input) {
        if (setPasswordMode) return;
        SharedPreferences sp =
                getSharedPreferences("x_preferences", Context.MODE_PRIVATE);
        String savedPassword = sp.getString("SP_password", "");
        if (input.equals(savedPassword)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
    /**
     * 根据内容自动调整字体大小，尽量在一行内显示全部内容，放不下时改为多行显示
     */
    public final void setDisplayText(String text) {
        display.setText(text);

        // 确保布局已经完成，等待display 尺寸可用
        int measuredWidth = display.getWidth();
        // Before the first layout the view has no width, so the fit is deferred to a task posted
        // on the view and given the same text.
        if (measuredWidth <= 0) {
            // 如果尺寸还未测量，延迟执行
            display.post(new PostedTask(this, 1, text));
            return;
        }

        int availableWidth = measuredWidth - display.getPaddingLeft() - display.getPaddingRight();
        float minTextSize = 16; // 无论多低字号也不应小于16
        float maxTextSize = 60;
        float textSize = maxTextSize;

        float textWidth;
        // Tries sizes from 60 sp downward in steps of one, until the text fits the width inside
        // the padding or the size reaches 16 sp. The decrement follows each measurement, so text
        // that first fits when measured at 40 sp is applied at 39 sp.
        do {
            display.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            Paint paint = display.getPaint();
            textWidth = paint.measureText(text);
            textSize -= 1;
        } while (textWidth > availableWidth && textSize > minTextSize);
        textSize = Math.max(textSize, minTextSize);
        display.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // If the text is still too wide at the last size measured, it wraps onto up to three lines
        // without an ellipsis; otherwise it stays on one line.
        if(textWidth>availableWidth){
            display.setSingleLine(false);
            display.setMaxLines(3);               // 最多显示3行
            display.setEllipsize(null);
        }
        else{
            display.setSingleLine(true);
        }
    }
}
