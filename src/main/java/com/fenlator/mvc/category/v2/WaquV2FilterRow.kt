/*
 * One filter row: the section it sets and its selectable chips.
 */
package com.fenlator.mvc.category.v2

data class WaquV2FilterRow(val kind: CategorySection, val options: List<CategoryOption>)
