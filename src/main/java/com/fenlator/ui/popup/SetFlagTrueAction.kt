/*
 * A singleton callback that sets the app-wide event view model's toast value to true.
 */
package com.fenlator.ui.popup

import com.fenlator.FmApp

object SetFlagTrueAction : () -> Unit {

    override fun invoke() {
        FmApp.appProvider.eventViewModel.toast.setValue(true)
    }

}
