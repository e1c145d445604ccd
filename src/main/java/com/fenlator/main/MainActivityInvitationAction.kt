/*
 * Callback that starts InvitationActivity from the main activity.
 */
package com.fenlator.main

import android.content.Intent
import com.fenlator.main.other.InvitationActivity

/** 打开邀请页面。 */
internal class MainActivityInvitationAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // The "type" extra is put as the String "0", not an Int, so the receiver must read it as a
        // string.
        activity.startActivity(Intent(activity, InvitationActivity::class.java).putExtra("type", "0"))
    }
}
