package base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of a home unit's pager: one fragment per title, in the map's order; the titles name the tabs. */
open class HomePagerAdapter(
    fragmentManager: FragmentManager,
    pages: LinkedHashMap<String, Fragment>,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = pages.keys.toList()
    private val fragments = pages.values.toList()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
