package events

/**
 * Hands an event's code and payload to its handler. [Event] is one posted event: the code that
 * names it and the value it carries.
 */
class EventDispatcher(private val handler: (Int, Any?) -> Unit) {

    class Event(@JvmField val code: Int, @JvmField val payload: Any?)

    fun dispatch(code: Int, payload: Any?) = handler(code, payload)
}
