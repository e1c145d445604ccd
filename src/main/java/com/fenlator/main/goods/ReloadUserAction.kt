package com.fenlator.main.goods

/**
 * Asks the activity's userService to refresh the user; the same call as RefreshUserAction.
 */
class ReloadUserAction(
    private val activity: BuyActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.userService.refreshUser(activity)
    }
}
