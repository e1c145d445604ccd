/*
 * Callback that drops the activity's popup reference, so later calls to updateCatalog skip the
 * popup.
 */
package com.fenlator.mvc.novel.detail.waqu

internal class ClearPopupLambda(
    private val activity: WaquV2NovelDetailActivity,
) : () -> Unit {
    override fun invoke() {
        activity.catalogPopup = null
    }
}
