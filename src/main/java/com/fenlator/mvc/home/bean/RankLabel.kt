/*
 * Pairs a label string with rank and type integers, each defaulting to null.
 */
package com.fenlator.mvc.home.bean

data class RankLabel(
    val label: String? = null,
    val rank: Int? = null,
    val type: Int? = null
)
