package mapping

/** Maps a value to the definition it stands for. */
fun interface Mapper {
    fun map(o: Any?): Definition
}
