/*
 * Holds one page of rows with total count, page number, size and whether more follow.
 */
package com.fenlator.customer.service.v3

data class CustomerServicePage<T>(val rows: List<T> = emptyList(), val total: Long = 0L, val pageNum: Int = 1, val pageSize: Int = 20, val hasNext: Boolean = false)
