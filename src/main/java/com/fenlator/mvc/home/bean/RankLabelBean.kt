/*
 * Holds a text label with its rank and rank id; every field is nullable.
 */
package com.fenlator.mvc.home.bean

import json.JsonFieldName

data class RankLabelBean(
    @JsonFieldName("label")
    val label: String? = null,
    @JsonFieldName("rank")
    val rank: Long? = null,
    @JsonFieldName("rankId")
    val rankId: Long? = null
)
