package receivers

/** Takes one int value. */
fun interface IntReceiver {
    fun accept(value: Int)
}
