/*
 * Starts WaquV2NewsActivity from the fragment; requireContext throws if this is invoked while the
 * fragment is detached.
 */
package com.fenlator.mvc.mine.home

import android.content.Intent
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsActivity

class OpenWaquNewsAction(
    private val fragment: MineHomeFragment2
) : Function0<Unit> {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), WaquV2NewsActivity::class.java))
    }
}
