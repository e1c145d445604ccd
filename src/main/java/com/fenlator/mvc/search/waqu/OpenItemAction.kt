/*
 * Click action that saves the activity's current keyword to search history if it is not blank,
 * then routes to the player with the item's business type and id.
 */
package com.fenlator.mvc.search.waqu

import com.fenlator.utils.routeToPlayer
import menu.SeekSearchInfoBean

class OpenItemAction(
    private val activity: WaquV2SearchActivity,
    private val item: SeekSearchInfoBean,
) : () -> Unit {
    override fun invoke() {
        activity.keyword.takeIf { word -> word.isNotBlank() }?.let { word -> WaquV2SearchActivity.saveSearchHistory(word) }
        routeToPlayer(
            context = activity,
            type = item.businessType,
            id = item.businessId,
        )
    }
}
