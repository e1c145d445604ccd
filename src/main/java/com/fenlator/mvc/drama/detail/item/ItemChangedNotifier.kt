/*
 * Redraws the stored comment row when invoked with true; false leaves the row alone.
 */
package com.fenlator.mvc.drama.detail.item

class ItemChangedNotifier(
    private val owner: DramaCommentAdapter,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(isLinked: Boolean) {
        if (isLinked) owner.adapter.notifyItemChanged(position)
    }
}
