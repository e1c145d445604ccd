package com.fenlator.utils.timer;

import io.reactivex.functions.Consumer;

/** An error of the tick stream ends the timer. */
public final class ErrorCallback implements Consumer<Throwable> {
    public final CountdownTimer timer;

    public ErrorCallback(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void accept(Throwable error) {
        timer.cancel();
    }
}
