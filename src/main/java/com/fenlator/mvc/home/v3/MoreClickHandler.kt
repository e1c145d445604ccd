/*
 * Forwards each column's more-click callback unchanged to the held fragment.
 */
package com.fenlator.mvc.home.v3

internal class MoreClickHandler(
    private val fragment: HomeV3Fragment
) : (HomeV3Column) -> Unit {
    override fun invoke(column: HomeV3Column) {
        fragment.handleMoreClick(column)
    }
}
