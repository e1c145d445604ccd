/*
 * Creates a new NovelApiRepository on every invoke, and instance is one shared factory.
 */
package com.fenlator.mvc.mine.local

import com.fenlator.mvc.novel.player.NovelApiRepository

class NovelPlayerFactory : Function0<NovelApiRepository> {
    override fun invoke(): NovelApiRepository {
        return NovelApiRepository()
    }

    companion object {
        val instance = NovelPlayerFactory()
    }
}
