package com.fenlator.mvc.drama.detail.fragment

/** The drama's episode pool: its episode list page. */
typealias EpisodePoolFragment = DramaEpisodeListFragment
