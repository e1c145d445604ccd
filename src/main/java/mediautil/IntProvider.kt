package mediautil

/** Hands out one int value when asked. */
fun interface IntProvider {
    fun value(): Int
}
