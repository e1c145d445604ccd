/*
 * Same three nullable fields as RankLabel, but as a separate data class its instances never equal
 * a RankLabel.
 */
package com.fenlator.mvc.home.bean

data class RankLabel2Bean(
    val label: String? = null,
    val rank: Int? = null,
    val type: Int? = null
)
