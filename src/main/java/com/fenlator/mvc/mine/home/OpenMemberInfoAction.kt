package com.fenlator.mvc.mine.home

import android.content.Intent
import com.fenlator.main.account.MemberInfoActivity

class OpenMemberInfoAction(
    private val fragment: MineHomeFragment2
) : Function0<Unit> {
    override fun invoke() {
        // requireContext throws if the fragment is detached when invoked.
        fragment.startActivity(Intent(fragment.requireContext(), MemberInfoActivity::class.java))
    }
}
