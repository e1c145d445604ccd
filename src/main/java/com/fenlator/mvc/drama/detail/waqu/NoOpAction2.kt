package com.fenlator.mvc.drama.detail.waqu

/** The catalogue popup of the drama detail page: nothing to do when it closes. */
object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
