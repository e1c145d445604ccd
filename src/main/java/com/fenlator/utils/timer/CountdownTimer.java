/*
 * Fires a listener once a second until cancelled. start first cancels any running subscription, so
 * one instance drives at most one interval at a time, and it keeps the new observer in disposable
 * so cancel can stop it; the ErrorCallback is handed this timer.
 */
package com.fenlator.utils.timer;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class CountdownTimer {
    /**
     * Null until the first start; after cancel it still holds the disposed observer.
     */
    public LambdaObserver<Long> disposable;

    public final void cancel() {
        LambdaObserver<Long> current = disposable;
        // Skips disposing when nothing has started or the observer is already disposed.
        if (current != null && !(current.isDisposed())) {
            LambdaObserver<Long> toDispose = disposable;
            if (toDispose != null) {
                DisposableHelper.dispose(toDispose);
            }
        }

    }

    public final void start(CountdownTimer.OnTickListener onTickListener) {
        cancel();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // 每 1000 毫秒触发一次
        Observable<Long> apiCall = new ObservableInterval(Math.max(0L, 1000L), Math.max(0L, 1000L), unit, scheduler);
        TickCallback tickCallback = new TickCallback(onTickListener);
        ErrorCallback errorCallback = new ErrorCallback(this);
        LambdaObserver<Long> obs = new LambdaObserver<>(tickCallback, errorCallback, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Subscribing starts the interval; with no observeOn, ticks arrive on a computation thread
        // rather than the main thread, the first after 1000 ms.
        apiCall.subscribe(obs);
        disposable = obs;
    }


    public interface OnTickListener {
        void onTick();
    }
}
