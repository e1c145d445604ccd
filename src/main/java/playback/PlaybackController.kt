package playback

/**
 * Hands a popup the screen that opened it; kind tells the opener's action (4: the player's more
 * button).
 */
class PlaybackController(val kind: Int, val activity: Any) {
    /** The screen that opened the popup. */
    val host: Any get() = activity

    /** A tap on a playlist row: opens the playlist's page, where its songs are played. */
    fun play(item: app.media2.DataItem) {
        val builder = app.route.Router.from(activity as android.content.Context)
        builder.path("/playlist/detail")
        builder.intent.putExtra("id", item.id)
        builder.start()
    }
}
