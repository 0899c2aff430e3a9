package app.handlers;

import J.V_2;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rentafen.xheidong.utils.TypeWriter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import k.r0_2;

/**
 * kind selects the action and the type that target is cast to. Each instance must be built with a
 * matching kind and target pair.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Clears the isLocked flag that PlayerSeekListener set when the user began dragging.
            case 0:
                ((PlayerSeekListener) target).activity.isLocked = false;
                return;
            case 1: {
                N.g p = (N.g) target;
                if (p.o) {
                    boolean newAbsolute = p.m;
                    N.a_2 a = p.a;
                    if (newAbsolute) {
                        p.m = false;
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        a.e = currentTime;
                        a.g_2 = -1L;
                        a.f = currentTime;
                        a.h = 0.5f;
                    }
                    if (a.g_2 > 0L && AnimationUtils.currentAnimationTimeMillis() > a.g_2 + a.i || !p.e()) {
                        p.o = false;
                    } else {
                        if (p.n) {
                            p.n = false;
                            long updateTime = SystemClock.uptimeMillis();
                            // A synthetic ACTION_CANCEL is sent once so the view drops any touch
                            // in progress. The event is recycled after use.
                            MotionEvent cancel = MotionEvent.obtain(updateTime, updateTime,
                                    MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            p.c.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        long updateTime = AnimationUtils.currentAnimationTimeMillis();
                        if (a.f == 0) {
                            // A zero start time means timing was never started, and the delta
                            // below would be meaningless.
                            throw new RuntimeException("Cannot compute scroll delta before " +
                                    "calling start()");
                        }
                        float value = a.a(updateTime);
                        long delta = updateTime - a.f;
                        a.f = updateTime;
                        // 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5. For
                        // example, v = 0.25 gives 0.75.
                        float horizontalScroll = value * 4.0f + (value * value) * -4.0f;
                        float integerScroll = horizontalScroll * (float) delta;
                        int out = (int) (integerScroll * a.d);
                        N.h.b(p.q, out);
                        View view = p.c;
                        WeakHashMap map = V_2.a;
                        J.C_2.m(view, this);
                    }
                }
                return;
            }
            case 2: {
                TypeWriter writer = (TypeWriter) target;
                // Each run shows the first charIndex characters and then advances. The run that
                // shows the whole text is the last one, because charIndex then exceeds the length.
                writer.setText(writer.fullText.subSequence(0, writer.charIndex));
                writer.charIndex += 1;
                if (!(writer.charIndex > writer.fullText.length())) {
                    writer.handler.postDelayed(writer.typeTask, writer.delay);
                }
                return;
            }
            case 3:
                ((Q.e_2) target).n(0);
                return;
            case 4:
                // Drains tasks until none remain. Only fetching the next task happens under the
                // lock, so tasks run unsynchronized.
                while (true) {
                    R1.a_2 task;
                    synchronized ((R1.d_2) target) {
                        task = ((R1.d_2) target).c();
                    }
                    if (task == null) {
                        return;
                    }
                    R1.c_2 taskQueue = task.a;
                    H1.d_2.b(taskQueue);
                    boolean loggable = R1.d_2.i.isLoggable(Level.FINE);
                    // The clock is read only when FINE logging is on; otherwise it stays -1.
                    long nanoTime = -1L;
                    if (loggable) {
                        nanoTime = System.nanoTime();
                        W1.d_2.a(task, taskQueue, "starting");
                    }
                    try {
                        R1.d_2.a((R1.d_2) target, task);
                    } catch (Throwable throwable) {
                        try {
                            ((ThreadPoolExecutor) ((R1.d_2) target).g.b).execute(this);
                            throw throwable;
                        } finally {
                            if (loggable) {
                                long durationNanos = System.nanoTime() - nanoTime;
                                W1.d_2.a(task, taskQueue, "failed a run in " + W1.d_2.p(durationNanos));
                            }
                        }
                    }
                    if (loggable) {
                        long durationNanos = System.nanoTime() - nanoTime;
                        W1.d_2.a(task, taskQueue, "finished run in " + W1.d_2.p(durationNanos));
                    }
                }
            case 5: {
                Y0.e_2 hideRunnable = (Y0.e_2) target;
                hideRunnable.c = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) hideRunnable.e;
                Q.e_2 helper = behavior.M;
                if (helper != null && helper.f()) {
                    hideRunnable.a(hideRunnable.b);
                } else if (behavior.L_3 == 2) {
                    behavior.C(hideRunnable.b);
                }
                return;
            }
            case 6: {
                a0.l_2 sub = (a0.l_2) target;
                int state = sub.A;
                ValueAnimator animator = sub.z;
                // State 1 cancels the running animation first and state 2 fades from the current
                // value. Any other state is left alone. Otherwise the state becomes 3 and the
                // value animates to 0 over 500 ms.
                if (state == 1) {
                    animator.cancel();
                } else if (state != 2) {
                    return;
                }
                sub.A = 3;
                animator.setFloatValues(((Float) animator.getAnimatedValue()).floatValue(), 0.0f);
                animator.setDuration(500L);
                animator.start();
                return;
            }
            case 7:
                ((StaggeredGridLayoutManager) target).A0();
                return;
            case 8: {
                androidx.activity.k_2 fragment = (androidx.activity.k_2) target;
                try {
                    androidx.activity.k_2.h(fragment);
                } catch (IllegalStateException exception) {
                    // Only these two exact messages are swallowed; any other exception is
                    // rethrown. The match is on the full text, so a different wording is rethrown.
                    if (!TextUtils.equals(exception.getMessage(),
                            "Can not perform this action after onSaveInstanceState")) {
                        throw exception;
                    }
                } catch (NullPointerException exception2) {
                    if (!TextUtils.equals(exception2.getMessage(), "Attempt to invoke virtual method " +
                            "'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null " +
                            "object reference")) {
                        throw exception2;
                    }
                }
                return;
            }
            case 9: {
                androidx.fragment.app.d_2 fragment = (androidx.fragment.app.d_2) target;
                fragment.a.endViewTransition(fragment.b);
                fragment.c.d();
                return;
            }
            case 10: {
                androidx.fragment.app.l_2 sub = (androidx.fragment.app.l_2) target;
                sub.T.onDismiss(sub.b0);
                return;
            }
            case 11:
                ((androidx.fragment.app.H_2) target).x(true);
                return;
            case 12: {
                androidx.lifecycle.x_2 a = (androidx.lifecycle.x_2) target;
                Object obj;
                // Takes the pending value and resets the slot under the lock, then delivers the
                // value outside the lock.
                synchronized (a.a) {
                    obj = a.f;
                    a.f = androidx.lifecycle.x_2.k;
                }
                a.g(obj);
                return;
            }
            case 13: {
                androidx.viewpager2.adapter.c_2 prepare = (androidx.viewpager2.adapter.c_2) target;
                prepare.i = false;
                prepare.o();
                return;
            }
            case 14: {
                com.bumptech.glide.n_2 request = (com.bumptech.glide.n_2) target;
                request.c.e(request);
                return;
            }
            case 15: {
                r0_2 install = (r0_2) target;
                install.l = null;
                install.drawableStateChanged();
                return;
            }
            case 16: {
                ActionMenuView menuView = ((Toolbar) target).a;
                if (menuView != null) {
                    k.k_2 menu = menuView.t;
                    if (menu != null) {
                        menu.o();
                    }
                }
                return;
            }
            case 17:
                // Lowers the calling thread to background priority before running the wrapped
                // task. The priority remains for any later work on this thread.
                android.os.Process.setThreadPriority(10);
                ((Runnable) target).run();
                return;
            default: {
                A0.c_2 runnable = (A0.c_2) target;
                runnable.getClass();
                // Blocks on the reference queue forever. An interrupt restores the flag and the
                // loop continues, so this case never returns.
                while (true) {
                    try {
                        runnable.g((o0.a_2) ((ReferenceQueue) runnable.c).remove());
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }
}
