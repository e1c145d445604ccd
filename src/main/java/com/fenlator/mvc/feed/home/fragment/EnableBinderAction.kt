/*
 * A function object that switches on the given feed item binder each time it is invoked.
 */
package com.fenlator.mvc.feed.home.fragment

import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder

internal object EnableBinderAction : (FeedItemBinder) -> Unit {
    override fun invoke(binder: FeedItemBinder) {
        binder.setEnabled(true)
    }
}
