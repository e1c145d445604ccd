package app.home.items

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of a tabbed pager: the given fragments in order, each with its tab's title. */
class TabPagerAdapter(
    lifecycle: Lifecycle,
    fragmentManager: FragmentManager,
    val fragments: List<Fragment>,
    val titles: List<String?>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    fun getTitle(position: Int): String? = titles.getOrNull(position)
}
