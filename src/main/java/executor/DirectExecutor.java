/*
 * An executor that forwards each runnable to CustomerServiceAiFeedback.post.
 */
package executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable r) {
        CustomerServiceAiFeedback.post(r);
    }
}
