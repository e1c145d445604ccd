/*
 * Returns the ViewModelStore of the lazily resolved owner, which forces the Lazy on the first
 * invoke.
 */
package com.fenlator.mvc.comic.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
