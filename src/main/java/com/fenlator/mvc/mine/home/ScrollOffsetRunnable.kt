/*
 * Calls the fragment's applyScrollOffset with the offset captured at construction.
 */
package com.fenlator.mvc.mine.home

class ScrollOffsetRunnable(
    private val fragment: MineFragment,
    private val offset: Float
) :
    Runnable {
    override fun run() {
        fragment.applyScrollOffset(offset)
    }
}
