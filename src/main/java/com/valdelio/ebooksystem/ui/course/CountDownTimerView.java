/*
 * Drives this TextView from an android.os.CountDownTimer. Call setTime and setPrefixText, then
 * startCountDown; it writes the text at once, again on each tick and once more at the end. An
 * optional TimerListener receives the same ticks and the finish. Only one timer is held, and
 * starting again or detaching the view cancels it.
 */
package com.valdelio.ebooksystem.ui.course;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the prefix and the time left, e.g. "距活动结束时间:1天02:03:04", counting down each second.
 */
public class CountDownTimerView extends TextView {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Length in milliseconds. It is read only when startCountDown runs, so changing it later does
     * not affect a countdown already running.
     */
    private long time;
    private String prefixText = "";
    private TimerListener listener;
    private CountDownTimer timer;

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long millis) {
        this.time = millis;
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
    }

    public void setOnTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    /**
     * Counts down from the time last set; a countdown already running is replaced.
     */
    public void startCountDown() {
        // Cancels the old timer first so two timers never write the text in turn.
        stopCountDown();
        // Writes the starting value before the timer runs.
        setText(prefixText + format(time));
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(prefixText + format(millisUntilFinished));
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // format(0) gives "00:00:00", so the view always ends at zero whatever the last
                // tick showed.
                setText(prefixText + format(0));
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Whole seconds left as "HH:mm:ss", with the days in front when there are any.
     */
    private static String format(long millis) {
        // Rounds up to whole seconds, so 1 ms left shows 00:00:01. Example: 93784000 ms is 93784
        // s, which is 1 day with 7384 s left, giving "1天02:03:04".
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        String clock = String.format("%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + clock : clock;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the timer would keep calling setText and the listener after the view has
        // left the window.
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
