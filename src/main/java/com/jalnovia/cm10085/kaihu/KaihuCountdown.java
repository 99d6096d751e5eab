/*
 * Runs one shared 20-minute countdown, kept entirely in static fields. It ticks once per second on
 * a single scheduled thread while a partial wake lock is held. startCountdown sets the deadline
 * and starts ticking; stopCountdown shuts the executor down and releases the lock. showCountdown
 * attaches the minute and second TextViews that each tick refreshes on the UI thread, and
 * hideCountdown detaches them. When the deadline passes, a tick stops the countdown and sends the
 * ACTION_KAIHU_COUNTDOWN broadcast.
 */
package com.jalnovia.cm10085.kaihu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class KaihuCountdown {
    /**
     * The deadline is in whole seconds since the epoch. It stays zero until startCountdown runs,
     * so before that remainingSeconds returns 0.
     */
    static long                     deadline;
    /**
     * These are set by showCountdown and cleared by hideCountdown. While minuteView is null, ticks
     * skip the UI update.
     */
    private static TextView         minuteView;
    private static TextView         secondView;
    private static PowerManager.WakeLock wakeLock;
    /**
     * A shut-down executor rejects new tasks, so startCountdown replaces this one after
     * stopCountdown has shut it down.
     */
    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static long remainingSeconds() {
        // The result is clamped at zero, so a passed deadline gives 0 rather than a negative
        // count. For example, deadline 1000 at time 1003 gives max(0, -3) = 0.
        return Math.max(0, deadline - System.currentTimeMillis()/1000);
    }

    public static void startCountdown() {
        deadline = System.currentTimeMillis()/1000 + 60*20;//20分钟

        // recreate executor
        if (executor.isShutdown()) executor = Executors.newSingleThreadScheduledExecutor();

        // 保持cpu运转
        PowerManager powerManager = (PowerManager) App.instance.getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off, so ticks continue. Each
        // start creates and acquires a new lock object.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, KaihuCountdown.class.getCanonicalName());
        wakeLock.acquire();

        // An initial delay of 0 runs the first tick at once. With a fixed delay, each later tick
        // starts one second after the previous one finishes.
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The first tick past the deadline shuts the executor down, which cancels the
                // periodic task, so the broadcast goes out once per start. The UI update below
                // still runs for this last tick and shows 00:00.
                if (remainingSeconds() <= 0) {
                    stopCountdown();
                    App.instance.sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_KAIHU_COUNTDOWN"));
                }
                // Reading the field into a local means the null check and post use the same
                // reference, even if hideCountdown clears the field meanwhile.
                final TextView view = minuteView;
                if (view != null) {
                    // TextViews must be changed on the UI thread, so the update is posted to the
                    // view rather than done on the executor thread.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted runnable reads the static fields again when it runs. If
                            // hideCountdown has cleared them since the post, the
                            // NullPointerException is caught and only logged.
                            try {
                                long left = remainingSeconds();
                                // Dividing and taking the remainder by 60 splits seconds into
                                // minutes and seconds, each padded to two digits. For example, 754
                                // shows as 12 and 34, and 65 shows as 01 and 05.
                                minuteView.setText(String.format("%02d", left / 60));
                                secondView.setText(String.format("%02d", left % 60));
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    public static void stopCountdown() {
        // The isShutdown check makes repeated calls harmless, including the call made from the
        // tick thread itself.
        if (!executor.isShutdown()) executor.shutdown();

        // The lock is released and dropped once, so a second stopCountdown call does nothing here.
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * rootView must contain the countdown, minute and second views. The current remaining time is
     * filled in at once instead of waiting for the next tick.
     */
    public static void showCountdown(View rootView) {
        rootView.findViewById(R.id.countdown).setVisibility(View.VISIBLE);
        minuteView = (TextView) rootView.findViewById(R.id.minute);
        secondView = (TextView) rootView.findViewById(R.id.second);

        // If the countdown has expired, or was never started, seconds is 0 and the broadcast below
        // is sent right away.
        long seconds = KaihuCountdown.remainingSeconds();
        minuteView.setText(String.format("%02d", seconds / 60));
        secondView.setText(String.format("%02d", seconds % 60));
        //倒计时结束，发送广播
        if (seconds == 0)
            App.instance.sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_KAIHU_COUNTDOWN"));
    }

    /**
     * This only drops the view references; the countdown and wake lock keep running.
     */
    public static void hideCountdown() {
        minuteView = null;
        secondView = null;
    }

    /**
     * Hides the countdown and marks step 1 to 4 as current. All labels are first reset to normal
     * weight. The chosen step is then made bold and given its selected icon, earlier steps get the
     * finished icon and later steps their normal icon. Any other value leaves all four labels
     * normal and their icons unchanged.
     */
    public static void updateSteps(View rootView, int step) {
        rootView.findViewById(R.id.countdown).setVisibility(View.GONE);

        TextView step1 = (TextView) rootView.findViewById(R.id.step1);
        TextView step2 = (TextView) rootView.findViewById(R.id.step2);
        TextView step3 = (TextView) rootView.findViewById(R.id.step3);
        TextView step4 = (TextView) rootView.findViewById(R.id.step4);

        step1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        step2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        step3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        step4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        switch (step) {
            case 1:
                step1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.first_selected, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_normal, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_normal, 0, 0);
                step4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fourth_normal, 0, 0);
                break;
            case 2:
                step2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_selected, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_normal, 0, 0);
                step4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fourth_normal, 0, 0);
                break;
            case 3:
                step3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_selected, 0, 0);
                step4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fourth_normal, 0, 0);
                break;
            case 4:
                step4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fourth_selected, 0, 0);
                break;
        }
    }
}
