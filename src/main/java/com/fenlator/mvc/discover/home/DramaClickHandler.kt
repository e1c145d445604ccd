/*
 * Opens the player for a tapped drama with its businessType. A non-numeric id is passed on as
 * null.
 */
package com.fenlator.mvc.discover.home

import com.fenlator.mvp.model.bean.DramaBean
import com.fenlator.utils.routeToPlayer

class DramaClickHandler(private val fragment: FindFragment) : (DramaBean) -> Unit {
    override fun invoke(it: DramaBean) {
        routeToPlayer(fragment.requireContext(), it.businessType, it.id.toLongOrNull())
    }
}
