package callbacks

/** Takes a fired signal, with or without the names that came with it. */
interface Receiver {
    fun receive()

    fun receiveNames(names: Array<String>)
}
