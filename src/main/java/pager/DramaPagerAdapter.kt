/*
 * Supplies a ViewPager2 with three fixed drama-detail pages, creating a new fragment whenever the
 * pager asks for a position.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenlator.mvc.drama.detail.fragment.CustomerServiceAiFeedback
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import com.fenlator.mvc.drama.detail.fragment.GuessYouLikeFragment

/** The drama detail's pages, as its tab titles name them: episodes, comments, recommended. */
class DramaPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Must match the branches of createFragment and the number of tab titles.
     */
    override fun getItemCount(): Int = 3

    /**
     * Positions 0 and 1 choose their own pages; every other position, including out-of-range ones,
     * falls to GuessYouLikeFragment.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> DramaEpisodeListFragment()
        1 -> CustomerServiceAiFeedback()
        else -> GuessYouLikeFragment()
    }
}
