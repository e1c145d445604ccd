/*
 * Serves a ViewPager's pages from a list fixed at construction; only the page on screen is
 * resumed.
 */
package ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** A ViewPager adapter over a fixed list of fragments. */
class FragmentPageAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = fragments.size

    /**
     * position runs from 0 to getCount() - 1, one fragment per page.
     */
    override fun getItem(position: Int): Fragment = fragments[position]
}
