package loading

/** Runs loading tasks and tells its listeners when one of them ends. */
interface TaskRunner {
    /** A task the runner runs; [finish] releases what it holds once it is done with. */
    interface Task {
        fun finish()
    }

    /** Told about a task of [runner] that ended; [flag] tells whether it ended early (cancelled). */
    fun interface Listener {
        fun onTaskEvent(task: Task, runner: TaskRunner, flag: Boolean)
    }
}
