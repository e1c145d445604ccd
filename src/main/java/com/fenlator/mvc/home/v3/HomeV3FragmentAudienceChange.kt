/*
 * Reacts to an audience change by suspending on the fragment's audience refresh.
 */
package com.fenlator.mvc.home.v3

private suspend fun HomeV3Fragment.onAudienceChanged() {
    refreshForAudienceChange()
}
