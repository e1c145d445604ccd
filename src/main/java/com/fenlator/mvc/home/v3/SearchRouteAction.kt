/*
 * No-argument action that always opens the fixed "/search" route through the fragment.
 */
package com.fenlator.mvc.home.v3

internal class SearchRouteAction(
    private val fragment: HomeV3Fragment
) : () -> Unit {
    override fun invoke() {
        fragment.openRoute("/search")
    }
}
