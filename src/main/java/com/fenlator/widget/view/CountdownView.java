/*
 * Shows a countdown toward an absolute end time in epoch milliseconds. A Timer tick runs once a
 * second on its own thread; each tick computes the remaining time and posts a runnable to the UI
 * thread. Timer state is read and cleared while holding the view's lock. A tick whose timer has
 * since been replaced by a later start or stop cancels itself.
 */
package com.fenlator.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class CountdownView extends TextView {

    public Timer timer;
    public TimerTask countdownTask;
    public long endTime;

    public boolean running = false;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @SuppressLint("SimpleDateFormat")
    public final void start(Long target) {
        stop();

        // Zero or a negative target clears the text and schedules nothing.
        if (target <= 0) {
            setText("");
            return;
        }

        this.endTime = target;

        timer = new Timer();
        // Captured so that each tick can tell whether start or stop has since replaced the timer.
        final Timer currentTimer = timer;
        countdownTask = new TimerTask() {
            public final void run() {
                synchronized (CountdownView.this) {
                    if (timer != currentTimer) {
                        cancel();
                        return;
                    }
                    running = true;
                    final long diff = endTime - System.currentTimeMillis();
                    // Runs on the timer thread, so the display update is posted to the UI thread.
                    // The last posted diff is zero or negative.
                    post(new CustomerServiceAgentAvailability(CountdownView.this, diff, 0));
                    if (diff <= 0) {
                        stop();
                    }
                }
            }
        };
        // The first tick runs immediately, then one runs every 1000 ms.
        timer.schedule(countdownTask, 0, 1000);
    }

    public final synchronized void stop() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        running = false;
        endTime = 0;
    }


}
