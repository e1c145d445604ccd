/*
 * Opens "/offline/cache" via DispatchAdapter.showMessageDialog when invoked.
 */
package com.fenlator.main

import app.callbacks.DispatchAdapter

class OpenOfflineCacheLambda(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        DispatchAdapter.showMessageDialog(activity, "/offline/cache")
    }
}
