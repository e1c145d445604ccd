package app.listener3

/** Something that runs its own action when clicked through [ClickDispatcher]. */
fun interface ActionHost {
    fun onAction()
}
