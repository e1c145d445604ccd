package app.session

/** Callbacks of a [PlayerWrapper]. */
interface PlayerWrapperCallbacks {
    fun interface Listener {
        fun onWrapperEvent(wrapper: PlayerWrapper)
    }
}
