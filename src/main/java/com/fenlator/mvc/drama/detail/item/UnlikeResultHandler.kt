/*
 * Passes a request state, cast to boolean, to parseState with a notifier that refreshes the stored
 * comment row when the result is true.
 */
package com.fenlator.mvc.drama.detail.item

import me.hgj.jetpackmvvm.ext.parseState
import resource.ResourceState

class UnlikeResultHandler(
    private val owner: DramaCommentAdapter,
    private val position: Int
) : (ResourceState<*>) -> Unit {
    override fun invoke(state: ResourceState<*>) {
        @Suppress("UNCHECKED_CAST") parseState(state as ResourceState<Boolean>, ItemChangedNotifier(owner, position))
    }
}
