/*
 * Does nothing when invoked; LoginRequiredAction passes it as the login cancel handler.
 */
package com.fenlator

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
