package listeners

/** The name the comic player uses for [app.listener3.ClickDispatcher]. */
typealias MenuClickDispatcher = app.listener3.ClickDispatcher
