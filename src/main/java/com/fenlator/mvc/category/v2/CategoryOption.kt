/*
 * One selectable filter chip: its id, label and selection flag.
 */
package com.fenlator.mvc.category.v2

data class CategoryOption(

    val id: Long,

    val label: String,

    val selected: Boolean
) {

    override fun toString(): String =
        "WaquV2CategoryOption(id=$id, label=$label, selected=$selected)"
}
