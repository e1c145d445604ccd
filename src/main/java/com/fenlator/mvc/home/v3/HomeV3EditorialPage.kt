/*
 * Holds one page of HomeInfoBean items and its first item's index in the whole list, so a page of
 * size 3 at index 2 starts at 6.
 */
package com.fenlator.mvc.home.v3

import com.fenlator.mvc.home.bean.HomeInfoBean

data class HomeV3EditorialPage(
    val startPosition: Int,
    val items: List<HomeInfoBean>,
)
