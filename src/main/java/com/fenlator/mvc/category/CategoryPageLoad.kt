package com.fenlator.mvc.category

import apiresult.ApiResult
import com.fenlator.mvc.category.viewmodel.CategoryMapViewModel

/**
 * [CategoryMapViewModel.loadPage] under the names the page loader passes: [page] is the business
 * type, [genre] the category id, [top] the page number and [size] the page size.
 */
suspend fun CategoryMapViewModel.loadPage(page: Int, genre: Long, top: Int, size: Int): ApiResult<Any> =
    loadPage(businessType = page, categoryId = genre, pageNum = top, pageSize = size)

/** The message of a failed result. */
val ApiResult<*>.errorMessage: String? get() = msg
