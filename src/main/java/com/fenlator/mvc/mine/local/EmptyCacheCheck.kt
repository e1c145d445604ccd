/*
 * Decides whether an id has no usable title in the fragment's titleMap.
 */
package com.fenlator.mvc.mine.local

class EmptyCacheCheck(
    private val fragment: LocalMusicFragment2
) : (Long) -> Boolean {
    override fun invoke(id: Long): Boolean {
        // An id of zero or below never counts as empty.
        if (id <= 0L) return false
        return fragment.titleMap[id].isNullOrBlank()
    }
}
