/*
 * Counts down on the main looper, calling onTick about once per countDownInterval and onFinish
 * when the time runs out. The end time comes from SystemClock.elapsedRealtime, so delays in
 * message handling do not shift it. Each step is a message with what 1, and cancel removes any
 * that are pending.
 */
package ir.tapsell.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2 {

    private final long millisInFuture;
    private final long countDownInterval;

    private long stopTimeMillis;

    private boolean cancelled = false;
    private boolean paused = false;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Setting the flag stops a tick that is already running from scheduling the next one.
     */
    public final void cancel() {
        handler.removeMessages(1);
        cancelled = true;
    }

    public final synchronized CountDownTimer2 start() {
        // A zero or negative duration finishes at once on the caller's thread, without posting any
        // message.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        final Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(1));
        cancelled = false;
        paused = false;
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    final private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer2.this) {
                if (paused) {
                    return;
                }
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // The time onTick took is subtracted from the wait. With an interval of 1000,
                    // an onTick of 300 ms gives a delay of 700. An onTick of 2500 ms gives -1500,
                    // which the loop raises to 500, skipping the missed ticks.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    while (delay < 0) delay += countDownInterval;

                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    };

}
