package com.fenlator.mvc.feed.v3

import com.fenlator.mvc.quickenjoy.QuickEnjoyActionRepository

/**
 * Each call creates a new QuickEnjoyActionRepository, so no instance is shared between calls.
 */
internal object QuickEnjoyProvider : () -> QuickEnjoyActionRepository {
    override fun invoke(): QuickEnjoyActionRepository = QuickEnjoyActionRepository()
}
