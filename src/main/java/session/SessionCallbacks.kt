package session

/** Work a media session's callbacks run against a controller link. */
interface SessionCallbacks {
    fun interface LinkTask {
        fun run(link: SessionLink)
    }
}
