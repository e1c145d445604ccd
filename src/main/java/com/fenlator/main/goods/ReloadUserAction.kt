/*
 * A callback with the same body as RefreshUserAction: invoking it starts userService.refresh() in
 * the activity's lifecycleScope.
 */
package com.fenlator.main.goods

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ReloadUserAction(
    private val activity: BuyActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.lifecycleScope.launch { activity.userService.refresh() }
    }
}
