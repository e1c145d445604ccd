package com.fenlator.widget.view;

import utils.TimeFormatKt;

/**
 * Posted by {@link CountdownView}'s timer on every tick: writes the time left into the view on the
 * main thread. {@code kind} 0 is the only use.
 */
public final class CustomerServiceAgentAvailability implements Runnable {
    public final CountdownView view;
    public final long remainingMillis;
    public final int kind;

    public CustomerServiceAgentAvailability(CountdownView view, long remainingMillis, int kind) {
        this.view = view;
        this.remainingMillis = remainingMillis;
        this.kind = kind;
    }

    @Override
    public void run() {
        // HH:mm:ss, as the coupon timers show it; time already past shows 00:00:00.
        view.setText(TimeFormatKt.formatTime(remainingMillis));
    }
}
