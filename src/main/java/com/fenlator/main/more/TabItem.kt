package com.fenlator.main.more

/** A tab of the rankings page's tab list: one ranking group. */
typealias TabItem = RankingColumn
