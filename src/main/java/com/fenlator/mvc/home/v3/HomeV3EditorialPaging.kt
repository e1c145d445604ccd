package com.fenlator.mvc.home.v3

import com.fenlator.mvc.home.bean.HomeInfoBean

const val HOME_V3_EDITORIAL_PAGE_SIZE = 3

/**
 * Splits the list into pages of at most [pageSize] items; each page records the
 * position of its first item in the original list.
 */
fun List<HomeInfoBean>.toHomeV3EditorialPages(
    pageSize: Int = HOME_V3_EDITORIAL_PAGE_SIZE,
): List<HomeV3EditorialPage> {
    // Checked up front for a clearer message; chunked also rejects non-positive sizes.
    require(pageSize > 0) { "pageSize must be greater than zero" }
    // Earlier pages are full, so 7 items start pages at 0, 3 and 6.
    return chunked(pageSize).mapIndexed { index, pageItems ->
        HomeV3EditorialPage(
            startPosition = index * pageSize,
            items = pageItems,
        )
    }
}
