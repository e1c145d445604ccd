package pool

/** A pool of reusable arrays: [get] hands out one of at least [size] elements, [put] returns it. */
interface ByteArrayPool {
    fun <T> get(size: Int, arrayClass: Class<T>): T

    fun <T> put(array: T)
}
