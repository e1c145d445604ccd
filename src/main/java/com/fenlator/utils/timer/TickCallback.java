package com.fenlator.utils.timer;

import io.reactivex.functions.Consumer;

/** Hands each tick of the timer to its listener. */
public final class TickCallback implements Consumer<Long> {
    public final CountdownTimer.OnTickListener listener;

    public TickCallback(CountdownTimer.OnTickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Long tick) {
        listener.onTick();
    }
}
