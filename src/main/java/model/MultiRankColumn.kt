package model

import com.fenlator.mvp.viewbinder.find.FindViewBinder2

/** The find page's ranking row: one tab per ranking column, each with its dramas. */
class MultiRankColumn(val mode: Mode = Mode.AUTO, var tabs: List<RankTab> = emptyList()) {
    enum class Mode { AUTO }

    data class RankTab(
        val columnId: String,
        val title: String,
        val content: FindViewBinder2.DramaListItem,
    )
}
