/*
 * Builds the tab row and the pager in code and hands both to TabLayoutPager, which gets one
 * CategoryListFragment per entry of CategoryTabs.types, each told its type through the "tabType"
 * argument. A page-change callback registered after attach keeps businessType equal to the type of
 * the selected page.
 */
package com.fenlator.mvc.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.fenlator.R
import com.fenlator.mvc.category.fragment.CategoryListFragment
import com.google.android.material.tabs.TabLayout
import top.lanrolia.common.widget.pager.TabLayoutPager

/**
 * The category tab of the tablet layout: one title list per business type (drama, book, comic)
 * under a tab row. businessType is the type of the page on screen.
 */
class CategoryFragment2 : Fragment() {

    /**
     * Holds 1, the first type, until a page is selected.
     */
    var businessType: Int = CategoryTabs.types.first()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val tabs = TabLayout(context)
        val pager = ViewPager2(context)
        val pagerHelper = TabLayoutPager(lifecycle, childFragmentManager, pager, tabs)
        CategoryTabs.types.forEach { type ->
            val title = getString(
                when (type) {
                    2 -> R.string.tab_book
                    3 -> R.string.tab_comic
                    else -> R.string.tab_drama
                }
            )
            pagerHelper.addFragment(CategoryListFragment().apply {
                arguments = Bundle().apply { putInt("tabType", type) }
            }, title)
        }
        pagerHelper.attach()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A position past the end of the types list, such as 3 with three types, keeps the
                // previous type.
                businessType = CategoryTabs.types.getOrElse(position) { businessType }
            }
        })
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 makes the pager fill the height left under the tabs.
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
