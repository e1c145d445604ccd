/*
 * On any dialog button, starts fragment.ConfirmClearImageCacheCoroutine with andThenItemId in a
 * coroutine.
 */
package com.fenlator.main

import android.content.DialogInterface
import kotlinx.coroutines.launch
import common.CoroutineScopes

class SettingsDialogClickListener(
    val fragment: SettingsActivity.SettingsFragment,
    val andThenItemId: Long
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The scope follows the fragment's view lifecycle, and viewLifecycleOwner throws if the
        // view does not exist when the click arrives.
        CoroutineScopes.scopeOf(
            fragment.viewLifecycleOwner
        )
            .launch {
                fragment.ConfirmClearImageCacheCoroutine(andThenItemId)
            }
    }
}
