/*
 * Opens the player for one media item, routed by its business type and id, using the fragment's
 * context.
 */
package com.fenlator.mvc.category.v2

import app.media2.MediaBean
import com.fenlator.utils.routeToPlayer

class OpenMediaLambda(

    private val fragment: WaquV2CategoryFragment,

    private val media: MediaBean

) : () -> Unit {

    override fun invoke() {

        routeToPlayer(
            fragment.requireContext(),
            media.businessType,
            media.businessId
        )
    }
}
