package episode

/** The episode list's current episode: its position in the list. */
class EpisodeState(private val index: Int) {
    /** The position of the current episode. */
    fun currentEpisode(): Int = index
}
