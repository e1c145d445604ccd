package com.fenlator.mvc.category

/** The business types that have a category tab, in their default order: drama, book, comic. */
object CategoryTabs {
    val types: List<Int> = listOf(1, 2, 3)
}
