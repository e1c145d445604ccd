/*
 * Reacts to a checkbox change in a way fixed by the constructor used. With a WaquLoginFragment it
 * saves or wipes the remembered login; with a lambda it passes the new state on.
 */
package com.fenlator.mvc.account.login.waqu

import android.widget.CompoundButton

class RememberCheckListener private constructor(
    private val kind: Int,
    private val target: Any,
) : CompoundButton.OnCheckedChangeListener {
    constructor(fragment: WaquLoginFragment) : this(0, fragment)

    constructor(callback: (Boolean) -> Unit) : this(1, callback)

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as WaquLoginFragment
                // Changes made while restoreRememberedLogin sets the box are ignored, so restoring
                // never rewrites or clears the store. Mode 0 is Context.MODE_PRIVATE.
                if (!fragment.restoringLoginState && fragment.rememberEnabled) {
                    if (checked) {
                        fragment.saveRememberedLogin()
                    } else {
                        fragment.requireContext()
                            .getSharedPreferences("waqu_v2_login", 0)
                            .edit()
                            .clear()
                            .apply()
                    }
                }
            }

            else -> (target as (Boolean) -> Unit).invoke(checked)
        }
    }
}
