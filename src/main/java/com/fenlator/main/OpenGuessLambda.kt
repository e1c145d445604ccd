/*
 * Opens "/media/guess" via DispatchAdapter.showMessageDialog when invoked.
 */
package com.fenlator.main

import app.callbacks.DispatchAdapter

class OpenGuessLambda(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        DispatchAdapter.showMessageDialog(activity, "/media/guess")
    }
}
