/*
 * Returns the held player fragment on every call, typed as Any?.
 */
package com.fenlator.mvc.novel.player

class FragmentProducer(
    private val fragment: NovelPlayerFragment
) : Function0<Any?> {
    override fun invoke(): Any? {
        return fragment
    }
}
