/*
 * Runs the wrapped task by calling its start and then its finish, in that order, on the running
 * thread.
 */
package executor;

public final class ChainedTaskRunnable implements Runnable {
    public final CustomerServiceAiFeedback.Task task;

    public ChainedTaskRunnable(CustomerServiceAiFeedback.Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.start();
        this.task.finish();
    }
}
