/*
 * Forwards each banner click, with its column and index, unchanged to the held fragment.
 */
package com.fenlator.mvc.home.v3

internal class BannerClickHandler(
    private val fragment: HomeV3Fragment
) : (HomeV3Banner, HomeV3Column, Int) -> Unit {
    override fun invoke(banner: HomeV3Banner, column: HomeV3Column, index: Int) {
        fragment.handleBannerClick(banner, column, index)
    }
}
