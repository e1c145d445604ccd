/*
 * Applies a fetched CoinBalance to InvitationActivity: shows its invite count (null as 0) only
 * while registeredCount is 0, and always renders the invite link.
 */
package com.fenlator.main.other

import member.CoinBalance

class InvitationMemberHandler(private val activity: InvitationActivity) : (CoinBalance) -> Unit {
    override fun invoke(bean: CoinBalance) {
        if (activity.registeredCount == 0L) {
            activity.mDatabind.inviteNum.text = (bean.inviteCount ?: 0).toString()
        }
        activity.renderInviteLink(bean.inviteLink)
    }
}
