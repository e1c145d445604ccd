package executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: {@link DirectExecutor} hands its runnables to {@link #post}, and
 * {@link ChainedTaskRunnable} runs a {@link Task}'s two steps in order.
 */
public final class CustomerServiceAiFeedback {
    private static volatile Handler mainHandler;

    private CustomerServiceAiFeedback() {
    }

    /** Queues {@code r} to run on the main thread. */
    public static void post(Runnable r) {
        Handler handler = mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = handler;
        }
        handler.post(r);
    }

    /** A task run in two steps: its work, then its completion. */
    public interface Task {
        void start();

        void finish();
    }
}
