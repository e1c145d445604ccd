package com.fenlator.offline

/**
 * A cache group as the group comparators ([OfflineTaskComparator], [TieBreakComparator]) order it:
 * by [sortValue] (the group's latest task time), then by [groupKey].
 */
class OfflineGroup(
    @JvmField val groupKey: String,
    @JvmField val sortValue: Long,
)
