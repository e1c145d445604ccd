package app.util

import java.util.Collections

object SingletonLists {
    /** An unmodifiable list of [item] alone. */
    @JvmStatic
    fun <T> singleList(item: T): List<T> = Collections.singletonList(item)
}
