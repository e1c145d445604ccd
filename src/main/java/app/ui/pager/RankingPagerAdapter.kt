package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the ranking unit's pager (a ViewPager2): one fragment per ranking title, in the map's
 * order. The unit gives only its fragment manager, so the pages follow a lifecycle that stays
 * resumed; the fragment manager's host ends them.
 */
class RankingPagerAdapter(
    fragmentManager: FragmentManager,
    pages: LinkedHashMap<String, Fragment>,
) : FragmentStateAdapter(fragmentManager, ResumedLifecycle().lifecycle) {

    private val fragments = pages.values.toList()

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    private class ResumedLifecycle : LifecycleOwner {
        private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }

        override val lifecycle: Lifecycle
            get() = registry
    }
}
