package app.listeners

/** A registry that hands itself to each of its listeners when it notifies them. */
interface ListenerRegistry {
    /** Notifies one listener of the registry; flag tells whether the notification is the last of a round. */
    fun interface Notifier {
        fun notifyListener(listener: Listener, registry: ListenerRegistry, flag: Boolean)
    }

    fun interface Listener {
        fun onEvent(registry: ListenerRegistry)
    }
}
