package com.fenlator.mvc.category.v2

import nav.NavItem
import top.lanrolia.common.net.ApiResponse

/**
 * A tab under the names the first load builds it by: [name] is its label, [isSelected] its
 * selection (the parameters stand in another order than the constructor's so the two differ).
 */
fun CategoryTab(name: String, businessType: Int, isSelected: Boolean): CategoryTab =
    CategoryTab(businessType = businessType, label = name, selected = isSelected)

fun CategoryTab.copy(isSelected: Boolean): CategoryTab = copy(selected = isSelected)

/** An option under the names the first load builds it by: [name] is its label, [isSelected] its selection. */
fun CategoryOption(name: String, id: Long, isSelected: Boolean): CategoryOption =
    CategoryOption(id = id, label = name, selected = isSelected)

/** A filter row under the name the first load builds it by: [section] is its kind. */
fun WaquV2FilterRow(options: List<CategoryOption>, section: CategorySection): WaquV2FilterRow =
    WaquV2FilterRow(kind = section, options = options)

/**
 * The state under the names the first load uses: [filterRows] are the filters, [isLoading] the
 * loading flag and [message] the error message.
 */
fun CategoryUiState.copy(
    businessType: Int = this.businessType,
    tabs: List<CategoryTab> = this.tabs,
    filterRows: List<WaquV2FilterRow> = this.filters,
    isLoading: Boolean = this.loading,
    message: String? = this.errorMessage,
): CategoryUiState =
    copy(businessType = businessType, tabs = tabs, filters = filterRows, loading = isLoading, errorMessage = message)

/** The nav entries of a nav reply. */
val ApiResponse<List<NavItem>>.rows: List<NavItem>? get() = data

/** The business type a nav entry opens (its page value, else its numeric value), as the tabs read it. */
val NavItem.businessType: Int? get() = pageValue.toIntOrNull() ?: numericValue

/** The nav entry's title. */
val NavItem.label: String get() = title
