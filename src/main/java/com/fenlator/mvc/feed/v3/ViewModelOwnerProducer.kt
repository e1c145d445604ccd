package com.fenlator.mvc.feed.v3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Adapts a fragment producer into a ViewModelStoreOwner producer by returning the fragment it
 * yields.
 */
internal class ViewModelOwnerProducer(private val ownerProducer: () -> Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
