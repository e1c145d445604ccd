/*
 * Handles a tap by setting the owner's pendingSubscribeTip flag first and then asking the view
 * model to toggle the subscription.
 */
package com.fenlator.mvc.novel.player

import android.view.View

class PlayerClickListener(
    private val owner: NovelPlayerFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.pendingSubscribeTip = true
        owner.viewModel.toggleSubscribe()
    }
}
