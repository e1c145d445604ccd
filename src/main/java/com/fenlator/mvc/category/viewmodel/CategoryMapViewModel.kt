/*
 * Holds the category screen's paged content lists and its category filter list, and fetches both
 * through CategoryApi. loadPage sends one page request and puts the returned rows into the flow
 * for business type 1, 2 or 3, so each tab keeps its own list. loadCategories keeps the filter
 * list in memory for one day, with _categories and lastLoadTime read and written together, and
 * returns the stale copy if a refresh fails. businessType, columnType and pageNumState let the
 * screen watch and set the active tab and page number. Both loaders suspend, so they must be
 * called from a coroutine.
 */
package com.fenlator.mvc.category.viewmodel

import androidx.lifecycle.ViewModel
import apiresult.ApiResult
import app.category.CategoryData
import com.fenlator.mvc.category.CategoryApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiResponse
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class CategoryMapViewModel : ViewModel() {

    private val tag = CategoryMapViewModel::class.simpleName

    /** 当前页码 */
    private val _pageNum = MutableStateFlow(1)
    /**
     * Read-only view of _pageNum; pageNumState below hands out the same flow writable, so any
     * write through it shows here.
     */
    val pageNum: StateFlow<Int> = _pageNum

    /** 每种类型独立的内容列表 */
    private val _type1Items = MutableStateFlow<List<CategoryData>>(emptyList())
    val type1Items: StateFlow<List<CategoryData>> = _type1Items

    private val _type2Items = MutableStateFlow<List<CategoryData>>(emptyList())
    val type2Items: StateFlow<List<CategoryData>> = _type2Items

    private val _type3Items = MutableStateFlow<List<CategoryData>>(emptyList())
    val type3Items: StateFlow<List<CategoryData>> = _type3Items

    private val itemCache = LinkedHashMap<String, Any>()

    /** 缓存分类列表，上次加载时间戳 */
    private val _categories = MutableStateFlow<List<CategoryData>>(emptyList())
    private var lastLoadTime: Long = 0L
    /**
     * One day is 86,400,000 ms.
     */
    private val CACHE_DURATION_MS = TimeUnit.DAYS.toMillis(1)

    /**
     * 加载内容（按类型独立）
     * categoryId 为 -1 时不传该参数
     */
    suspend fun loadPage(
        businessType: Int,
        categoryId: Long?,
        pageNum: Int,
        pageSize: Int
    ): ApiResult<Any> {
        // Example: businessType 2, categoryId 7, pageNum 3, pageSize 20 gives {businessType=2,
        // categoryId=7, pageNum=3, pageSize=20}; with categoryId -1 only the other three keys are
        // sent.
        val params = hashMapOf<String, String>(
            "businessType" to businessType.toString()
        ).apply {
            // -1 or null requests all categories, so the parameter is omitted. Any other value is sent.
            if (categoryId != null && categoryId != -1L) {
                put("categoryId", categoryId.toString())
            }
            put("pageNum", pageNum.toString())
            put("pageSize", pageSize.toString())
        }

        // A thrown request or parse error becomes a failed Result, so the method returns a fail
        // ApiResult with that message instead of throwing to the caller.
        val result = runCatching {
            CategoryApi.get().listAllCategories(params)
        }

        val response = result.getOrNull()
        // A response whose code is not 200 also goes to the else branch; there exceptionOrNull()
        // is null, so the fail message is null.
        if (response?.code == 200) {
            // Any type outside 1..3 still returns success but updates no list.
            when (businessType) {
                1 -> _type1Items.value = response.data?.rows ?: emptyList()
                2 -> _type2Items.value = response.data?.rows ?: emptyList()
                3 -> _type3Items.value = response.data?.rows ?: emptyList()
            }

            // Success carries Unit; callers read the rows from the typeN flows.
            return ApiResult(
                AppContainer.getInstance().apiCaller.successCode,
                Unit,
                null
            )
        } else {
            val error = result.exceptionOrNull()
            return ApiResult.fail<Any>(error?.message)
        }
    }

    /**
     * 加载分类列表并缓存（1 天过期）；请求失败时返回已有缓存
     */
    suspend fun loadCategories(): ApiResult<List<CategoryData>> {
        val now = System.currentTimeMillis()
        val cached = _categories.value
        // An empty cached list never counts as a hit, so an empty server reply is fetched again on
        // every call. Example: loaded at t=0, called at t=80,000,000 ms, and 80,000,000 <
        // 86,400,000, so the cache is returned with no request.
        if (cached.isNotEmpty() && now - lastLoadTime < CACHE_DURATION_MS) {
            return ApiResult(
                AppContainer.getInstance().apiCaller.successCode,
                cached,
                null
            )
        }

        val result = runCatching {
            // At runtime the cast checks only the outer type; list elements are not checked here.
            CategoryApi.get().listAllFilters() as ApiResponse<List<CategoryData>>
        }

        val response = result.getOrNull()
        if (response?.code == 200) {
            val data = response.data ?: emptyList()
            _categories.value = data
            // The timestamp moves only on success, so a failed refresh does not extend the window
            // and the next call tries again.
            lastLoadTime = now
            return ApiResult(
                AppContainer.getInstance().apiCaller.successCode,
                data,
                null
            )
        } else {
            // Stale data comes back with the success code, so callers cannot tell it from a fresh
            // load.
            val currentCache = _categories.value
            if (currentCache.isNotEmpty()) {
                return ApiResult(
                    AppContainer.getInstance().apiCaller.successCode,
                    currentCache,
                    null
                )
            }
            // Reached only when the request failed and nothing is cached.
            return ApiResult.fail(result.exceptionOrNull()?.message)
        }
    }

    /** The business type of the tab on screen (1 until another tab is chosen). */
    val businessType = MutableStateFlow(1)

    /** The column (ranking) type of the tab on screen: its business type. */
    val columnType: StateFlow<Int> get() = businessType

    /** The business type on screen, writable (the tab listener sets it). */
    val pageNumState: MutableStateFlow<Int> get() = _pageNum
}
