package com.fenlator.customer.service.v3

/**
 * Back from a page of the service screen: a page on the back stack returns to the one under it;
 * with none left, [finishWhenFirst] closes the screen.
 */
fun CustomerServiceV3Activity.navigateBack(finishWhenFirst: Boolean) {
    if (supportFragmentManager.backStackEntryCount > 0) {
        supportFragmentManager.popBackStack()
    } else if (finishWhenFirst) {
        finish()
    }
}

/** Picks an order and sends it as an order card (the order button's picker). */
internal suspend fun CustomerServiceConversationV3Fragment.selectOrderCard() = showOrderPicker()

/** Tries the conversation again after an error (the error state's action). */
fun CustomerServiceV3ViewModel.retry() = onForeground()
