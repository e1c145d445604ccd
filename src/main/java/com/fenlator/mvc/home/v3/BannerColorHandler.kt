/*
 * Forwards each banner colour-change callback unchanged to the held fragment's
 * handleBannerColorChange.
 */
package com.fenlator.mvc.home.v3

import com.fenlator.mvp.model.bean.Banner

internal class BannerColorHandler(
    private val fragment: HomeV3Fragment
) : (Banner) -> Unit {
    override fun invoke(banner: Banner) {
        fragment.handleBannerColorChange(banner)
    }
}
