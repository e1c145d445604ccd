package base

import android.view.View
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment

/**
 * A cell of the episode list's range menu: kind 6 shows the episodes of [range] in the list.
 */
class EpisodeClickListener(
    private val fragment: DramaEpisodeListFragment,
    private val kind: Int,
    private val range: DramaEpisodeListFragment.EpisodeRange,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            6 -> fragment.selectRange(range)
        }
    }
}
