/*
 * Forwards each media item click, with its column and index, unchanged to the held fragment's
 * handleMediaClick.
 */
package com.fenlator.mvc.home.v3

import com.fenlator.mvc.home.bean.HomeInfoBean

internal class MediaClickHandler(
    private val fragment: HomeV3Fragment
) : (HomeInfoBean, HomeV3Column, Int) -> Unit {
    override fun invoke(bean: HomeInfoBean, column: HomeV3Column, index: Int) {
        fragment.handleMediaClick(bean, column, index)
    }
}
