/*
 * Applies a filter pick to the list fragment on the current ViewPager page, then reloads it and
 * hides the owner's filter area. The row's parentName decides which filter changes: sort order,
 * pay type, status or, for any other row, the category ids. A pick counts as "all" when its id
 * equals the row's parentId or its name is 全部, and "all" clears that filter.
 */
package com.fenlator.mvc.category

import app.category.FilterItem as CategoryFilterItem
import app.category.FilterRow as CategoryFilterRow
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.category.fragment.CategoryListFragment

class FilterSelectHandler(private val owner: CategoryChildFragment) :
    (CategoryFilterRow, CategoryFilterItem, Int) -> Unit {

    override operator fun invoke(source: CategoryFilterRow, target: CategoryFilterItem, group: Int) {
        ToastUtils2.logInfo(owner.TAG)
        // currentItem picks the fragment as the page listener does: 0 drama, 1 book, 2 comic,
        // anything else drama.
        val currentIndex = owner.binding.viewPager.currentItem
        val fragment: CategoryListFragment = when (currentIndex) {
            0 -> owner.dramaFragment
            1 -> owner.bookFragment
            2 -> owner.comicFragment
            else -> owner.dramaFragment
        }

        // 获取选中的筛选条件
        val tag = source.parentId
        val key = source.parentName
        val value = target.id
        val label = target.name
        ToastUtils2.logInfo(fragment.TAG)
        // 处理"全部"选项
        val isAll = (value == tag) || (label == "全部")

        val baseFragment = fragment

        // 根据不同的标签更新对应的筛选参数
        when (key) {
            "排序" -> {
                // Sort stays empty for "all" and for 综合排序; any other sort sends the item id as
                // text.
                baseFragment.updateFilters(
                    filterOrderBy = if (!isAll && label != "综合排序") value.toString() else ""
                )
            }

            "资费" -> {
                baseFragment.updateFilters(
                    filterPayType = if (isAll) null else value
                )
            }

            "状态" -> {
                baseFragment.updateFilters(
                    filterStatus = if (isAll) null else value.toInt()
                )
            }

            else -> {
                // "all" clears the category filter. Any other pick replaces it with that
                // single id.
                if (!isAll) {
                    baseFragment.updateFilters(
                        filterCategoryIds = listOf(value),
                    )
                } else {
                    baseFragment.updateFilters(filterCategoryIds = null)
                }
            }
        }

        // 重新加载数据
        fragment.loadData(isRefresh = true)

        // 隐藏筛选区域
        owner.hideFilterArea()
    }
}
