/*
 * PagerStateAdapter backs ViewPager2 with fragments taken from a list of UnifiedPage. It uses each
 * page id's hash code as the item ID, so the pager can tell whether a kept fragment's page is
 * still in the list after it changes.
 */
package ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.media2.UnifiedPage

class PagerStateAdapter(
    fragmentActivity: FragmentActivity, val pages: ArrayList<UnifiedPage>
) :
    FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment = pages[position].fragment

    override fun getItemCount(): Int = pages.size

    override fun containsItem(itemId: Long): Boolean {
        // The ID is matched by hash, so two different ids with equal hash codes count as the same
        // item.
        return pages.isNotEmpty() && pages.find { it.id.hashCode().toLong() == itemId }
            .let { page ->
                page != null
            }
    }

    override fun getItemId(position: Int): Long {
        return pages[position].id.hashCode().toLong()
    }
}
