/*
 * Opens MemberInfoActivity from the given fragment; requireContext throws if the fragment is
 * detached when this runs.
 */
package com.fenlator.mvc.mine.home

import android.content.Intent
import androidx.fragment.app.Fragment
import com.fenlator.main.account.MemberInfoActivity

class OpenMemberInfoAction(
    private val fragment: Fragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), MemberInfoActivity::class.java))
    }
}
