package app.ranking

import com.fenlator.mvc.discover.ranking.RankingPage

/** Binds the rows of the ranking page; a row's tap (app.ui2.ClickListener type 1) goes to [page]. */
class RankingItemBinder(val page: RankingPage)

/** The ranking row binder under the name the discover page's click listener uses. */
typealias RankingEntryBinder = RankingItemBinder
