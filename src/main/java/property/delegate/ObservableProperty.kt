package property.delegate

import kotlin.reflect.KProperty

/**
 * Base property delegate that stores a plain value of type [V].
 *
 * Subclasses may override [afterChange] to react to value mutations.
 */
abstract class ObservableProperty<V> {

    /** Current property value. */
    @Suppress("UNCHECKED_CAST")
    var value: V = null as V

    /**
     * Calling this constructor always throws NullPointerException, so subclasses must use the Int
     * overload.
     */
    constructor() {
        throw NullPointerException()
    }

    // The argument is not stored; the value starts out as null.
    constructor(@Suppress("UNUSED_PARAMETER") marker: Int)

    /** Invoked by [setValue] before the new value is stored; no-op by default. */
    open fun afterChange(property: KProperty<*>) {
    }

    /** Returns the currently stored value, ignoring the supplied [property]. */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    /** Triggers [afterChange] and then stores [value]. */
    fun setValue(value: V, property: KProperty<*>) {
        // afterChange runs while value still holds the old value, which it can read.
        afterChange(property)
        this.value = value
    }

    /** Returns a human-readable dump of the property state. */
    final override fun toString(): String = "ObservableProperty(value=$value)"
}
