/*
 * Routes a view click to the activity: kind 0 goes back, and any other kind opens the menu.
 */
package com.fenlator.ai.companion

import android.view.View

class AiCompanionButtonClickListener(
    val activity: AiCompanionActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackClick()
            else -> activity.showMenu()
        }
    }
}
