package app.ranking

import adapter.ItemBinder
import android.view.View
import app.media2.DataItem
import app.ui2.ClickListener
import com.fenlator.databinding.ItemDiscoverPlaylistBinding
import com.fenlator.mvc.discover.ranking.RankingPage
import com.fenlator.utils.CountFormatter
import com.fenlator.utils.RoundedCornersConfig
import top.lanrolia.common.ext.loadRoundedImage
import util.DensityUtils

/** Binds the rows of the ranking page; a row's tap (app.ui2.ClickListener type 1) goes to [page]. */
class RankingItemBinder(val page: RankingPage) : ItemBinder<DataItem, ItemDiscoverPlaylistBinding>() {

    override fun onBind(binding: ItemDiscoverPlaylistBinding, item: DataItem, position: Int) {
        binding.container.setOnClickListener(ClickListener(this, item, 0))
        binding.actionView.visibility = View.GONE
        binding.ivCover.loadRoundedImage(item.coverUrl, RoundedCornersConfig(DensityUtils.dpToPx(6f)))
        binding.tvName.text = "${position + 1}. ${item.name}"
        binding.tvPlayCount.text = CountFormatter.formatCount(item.playCount)
    }
}

/** The ranking row binder under the name the discover page's click listener uses. */
typealias RankingEntryBinder = RankingItemBinder
