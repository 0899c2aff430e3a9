/*
 * TextView that reveals fullText step by step through a Handler on the main looper; animateText
 * resets charIndex and the shown text, then schedules typeTask.
 */
package com.rentafen.xheidong.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import app.handlers.SwitchRunnable;

/**
 * A TextView that types its text out one character every `delay` ms; SwitchRunnable kind 2 is
 * one step.
 */
public class TypeWriter extends TextView {
    public CharSequence fullText = "";
    public int charIndex;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable typeTask = new SwitchRunnable(2, this);
    /**
     * In milliseconds; animateText reads it when posting, so by default the first step runs 60 ms
     * after the call.
     */
    public long delay = 60;

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void animateText(CharSequence text) {
        fullText = text;
        charIndex = 0;
        setText("");
        // Removing a pending step first means a call during an animation restarts it instead of
        // running two step chains at once.
        handler.removeCallbacks(typeTask);
        handler.postDelayed(typeTask, delay);
    }
}
