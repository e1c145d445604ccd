/*
 * Zero-argument callback that opens the activity center route through the given fragment.
 */
package com.fenlator.mvc.home.v3

internal class CenterRouteAction(
    private val fragment: HomeV3Fragment
) : () -> Unit {
    override fun invoke() {
        fragment.openRoute("/activity/center")
    }
}
