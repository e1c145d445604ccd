package com.fenlator.utils.timer;

import A2.Preconditions;

import C0.ListenerAdapter;

import H0.EventRouter;

import K8.ApiCall;
import K8.SchedulerRef;

import P8.DisposableHelper;

import U8.SchedulerProvider;

import io.reactivex.internal.operators.observable.ObservableInterval;

import java.util.concurrent.TimeUnit;

public final class CountdownTimer {
    public io.reactivex.internal.observers.c_2 disposable;

    /**
     * Does nothing before start has stored a subscription.
     */
    public final void cancel() {
        io.reactivex.internal.observers.c_2 current = disposable;
        if (current != null && !(current.a())) {
            io.reactivex.internal.observers.c_2 toDispose = disposable;
            if (toDispose != null) {
                DisposableHelper.dispose(toDispose);
            }
        }

    }

    /**
     * Ticks every 1000 ms, the first one second after the call, on the default scheduler; errors
     * go to a callback holding this timer.
     */
    public final void start(CountdownTimer.OnTickListener onTickListener) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        SchedulerRef scheduler = SchedulerProvider.DEFAULT;
        Preconditions.requireNonNull(unit, "unit is null");
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        // 每 1000 毫秒触发一次
        ApiCall apiCall = new ObservableInterval(Math.max(0L, 1000L), Math.max(0L, 1000L), unit, scheduler);
        TickCallback tickCallback = new TickCallback(onTickListener);
        EventRouter tickConsumer = new EventRouter(17, tickCallback);
        ErrorCallback errorCallback = new ErrorCallback(this);
        ListenerAdapter errorConsumer = new ListenerAdapter(19, errorCallback);
        io.reactivex.internal.observers.c_2<Long> obs = new io.reactivex.internal.observers.c_2<>(tickConsumer, errorConsumer);
        apiCall.subscribe(obs);
        // cancel only reaches the subscription stored here by the latest start.
        disposable = obs;
    }


    public interface OnTickListener {
        void onTick();
    }
}
