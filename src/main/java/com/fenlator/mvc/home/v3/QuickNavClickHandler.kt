/*
 * Forwards each quick-nav item click, with its column and index, unchanged to the held fragment.
 */
package com.fenlator.mvc.home.v3

internal class QuickNavClickHandler(
    private val fragment: HomeV3Fragment
) : (HomeV3NavItem, HomeV3Column, Int) -> Unit {
    override fun invoke(item: HomeV3NavItem, column: HomeV3Column, index: Int) {
        fragment.handleQuickNavClick(item, column, index)
    }
}
