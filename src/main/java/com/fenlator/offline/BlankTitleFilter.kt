package com.fenlator.offline

/**
 * Only positive season ids can match. They match when titles has no entry for them or the entry
 * is blank.
 */
class BlankTitleFilter(private val fragment: OfflineCacheFragment) : (Long) -> Boolean { override fun invoke(seasonId: Long): Boolean = seasonId > 0L && fragment.titles[seasonId].isNullOrBlank() }
