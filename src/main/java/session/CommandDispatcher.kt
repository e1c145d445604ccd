package session

/** Dispatches controllers' commands to the tasks that carry them out. */
interface CommandDispatcher {
    /** A command that carries a list of items, run against the [RemoteController] that asked for it. */
    fun interface ListTask {
        fun run(controller: RemoteController, request: SessionHost.Request, items: List<*>)
    }
}
