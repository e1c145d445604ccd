package callbacks

/** Something that runs one step when fired, with or without the names it holds. */
interface Trigger {
    fun fire()

    fun fireWithNames()
}
