package app.menu

import app.function.Action

/** A menu entry's action, run when the entry is clicked. */
fun interface MenuAction : Action {
    fun perform()
}
