/*
 * One business-type tab, with its label and whether it is the selected tab.
 */
package com.fenlator.mvc.category.v2

data class CategoryTab(

    val businessType: Int,

    val label: String,

    val selected: Boolean
) {

    override fun toString(): String =
        "WaquV2CategoryTab(businessType=$businessType, label=$label, selected=$selected)"
}
