/*
 * Opens "/system/notice" via DispatchAdapter.showMessageDialog when invoked.
 */
package com.fenlator.main

import app.callbacks.DispatchAdapter

class OpenSystemNoticeLambda(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        DispatchAdapter.showMessageDialog(activity, "/system/notice")
    }
}
