/*
 * On each page change, picks the list fragment for the new position (0 drama, 1 book, 2 comic,
 * else drama) and publishes it through the view model's categoryIdFlow.
 */
package com.fenlator.mvc.category

import androidx.viewpager2.widget.ViewPager2

/**
 * 页切换时，更新当前加载的是那个Fragment
 */
class PageChangeListener(private val owner: CategoryChildFragment) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val fragment = owner
        val presenter = when (position) {
            0 -> fragment.dramaFragment
            1 -> fragment.bookFragment
            2 -> fragment.comicFragment
            else -> fragment.dramaFragment
        }
        val viewModel = fragment.viewModel
        viewModel.categoryIdFlow.value = presenter
    }
}
