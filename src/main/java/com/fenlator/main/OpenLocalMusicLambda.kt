/*
 * Opens "/local_music" via DispatchAdapter.showMessageDialog when invoked.
 */
package com.fenlator.main

import app.callbacks.DispatchAdapter

class OpenLocalMusicLambda(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        DispatchAdapter.showMessageDialog(activity, "/local_music")
    }
}
