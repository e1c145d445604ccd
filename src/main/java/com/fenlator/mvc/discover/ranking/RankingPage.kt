package com.fenlator.mvc.discover.ranking

import androidx.fragment.app.Fragment
import app.media2.DataItem
import app.route.Router

/** The ranking page (route app://music/ranking): its lists are playlists, and a tap on one opens it. */
class RankingPage : Fragment() {

    /** Opens the playlist of a tapped ranking row (as [onItemClick]). */
    fun openRankingItem(item: DataItem) = onItemClick(this, item)

    companion object {
        /** Opens the playlist of a tapped ranking row, as the other playlist rows do (/playlist/detail, extra "id"). */
        fun onItemClick(page: RankingPage, item: DataItem) {
            val builder = Router.from(page.requireActivity())
            builder.path("/playlist/detail")
            builder.intent.putExtra("id", item.id)
            builder.start()
        }
    }
}
