package outcomes

/** The outcome of a step; an empty one has nothing to report. */
open class Outcome(@JvmField val items: List<Any?>) {
    fun isEmpty(): Boolean = items.isEmpty()
}
