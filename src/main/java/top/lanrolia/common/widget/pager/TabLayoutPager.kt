/*
 * Collects fragments with their tab titles, then binds them to a ViewPager2 and a TabLayout in one
 * attach call. addFragment must come before attach, because later additions are dropped. attach
 * builds a TabPagerAdapter over the collected lists, restores selectedPosition and registers a
 * page callback that keeps it current. It also observes the lifecycle and links the tabs through
 * TabLayoutMediator, and onDestroy unregisters the callback.
 */
package top.lanrolia.common.widget.pager

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.home.items.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabLayoutPager(
    private val lifecycle: Lifecycle,
    private val fragmentManager: FragmentManager,
    private val viewPager: ViewPager2,
    private val tabLayout: TabLayout,
) : DefaultLifecycleObserver {
    val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String?>()
    private val customViews = mutableListOf<View?>()

    /**
     * Setting this before attach chooses the starting page; the page callback then keeps it
     * updated.
     */
    var selectedPosition = 0

    var attached = false
        private set

    // Fragments added after attach() are ignored
    fun addFragment(fragment: Fragment, title: String?) {
        if (!attached) {
            fragments.add(fragment)
            titles.add(title)
            customViews.add(null)
        }
    }

    fun attach() {
        val adapter = TabPagerAdapter(lifecycle, fragmentManager, fragments, titles)
        viewPager.adapter = adapter
        // Keeps every page created. coerceAtLeast(1) is needed because ViewPager2 rejects 0, so an
        // empty pager gets 1.
        viewPager.offscreenPageLimit = fragments.size.coerceAtLeast(1)
        // This is set before the callback is registered, so the callback does not fire for the
        // restored position.
        viewPager.currentItem = selectedPosition
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        lifecycle.addObserver(this)
        // For each tab, the mediator takes the title from the adapter and applies a custom view
        // when one is stored for that position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = adapter.getTitle(position)
            customViews.getOrNull(position)?.let { tab.customView = it }
        }.attach()
        attached = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Runs on every swipe or tab click, so a later read of selectedPosition reflects the page the
     * user is on.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectedPosition = position
        }
    }
}
