/*
 * Opens the player for a tapped result with its businessId, using the item's businessType or, when
 * that is null, the activity's authorId.
 */
package com.fenlator.mvc.search.waqu

import com.fenlator.utils.routeToPlayer
import app.media2.MediaBean

class OpenResultItemAction(
    private val activity: WaquV2SearchResultActivity,
    private val item: MediaBean,
) : Function0<Unit> {

    override fun invoke() {
        routeToPlayer(
            activity,
            item.businessType ?: activity.authorId,
            item.businessId,
        )
    }
}
