package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import base.HomePagerAdapter

/** Pages of the ranking unit's pager: one fragment per ranking title, as every home unit's pager. */
class RankingPagerAdapter(
    fragmentManager: FragmentManager,
    pages: LinkedHashMap<String, Fragment>,
) : HomePagerAdapter(fragmentManager, pages)
