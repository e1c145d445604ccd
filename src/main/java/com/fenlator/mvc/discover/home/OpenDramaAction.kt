/*
 * Opens the player for a drama with its businessType. The id is converted with toLongOrNull, so a
 * bad id becomes null.
 */
package com.fenlator.mvc.discover.home

import com.fenlator.mvp.model.bean.DramaBean
import com.fenlator.utils.routeToPlayer

class OpenDramaAction(private val fragment: FindFragment) : (DramaBean) -> Unit {
    override fun invoke(bean: DramaBean) {
        routeToPlayer(fragment.requireContext(), bean.businessType, bean.id.toLongOrNull())
    }
}
