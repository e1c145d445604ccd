package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The v2 home's channel pages: one page per entry, titled by its key, in the map's order. */
class ListenErrorHandler(
    fragmentManager: FragmentManager,
    pages: Map<String, Fragment>,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val titles = pages.keys.toList()
    private val fragments = pages.values.toList()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
