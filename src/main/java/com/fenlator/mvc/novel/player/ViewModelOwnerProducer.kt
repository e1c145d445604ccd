/*
 * Casts the wrapped producer's result to a store owner. A null or non-owner result throws at the
 * cast.
 */
package com.fenlator.mvc.novel.player

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: Function0<Any?>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
