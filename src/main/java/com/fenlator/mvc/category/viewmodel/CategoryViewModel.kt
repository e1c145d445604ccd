/*
 * Loads the category screen's content pages and its category filter list through CategoryApi.
 * loadPage builds the query, requests one page and stores the rows in the flow for business type
 * 1, 2 or 3, which leaves the other types' lists as they were. loadCategories serves an in-memory
 * list for up to one day, refreshes it when the list is older or empty, and falls back to the old
 * list if the refresh fails. The screen reads and writes the page number and the shown list page
 * through pageNum and categoryIdFlow. Both loaders suspend and must run in a coroutine.
 */
package com.fenlator.mvc.category.viewmodel

import androidx.lifecycle.ViewModel
import apiresult.ApiResult
import app.category.CategoryData
import com.fenlator.mvc.category.CategoryApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiResponse
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class CategoryViewModel : ViewModel() {

    private val tag = CategoryViewModel::class.simpleName

    /** 当前页码 */
    private val _pageNum = MutableStateFlow(1)
    /**
     * Exposed as the mutable flow itself, so callers can set the page number directly.
     */
    val pageNum: MutableStateFlow<Int> = _pageNum

    /** 每种类型独立的内容列表 */
    private val _type1Items = MutableStateFlow<List<CategoryData>>(emptyList())
    val type1Items: StateFlow<List<CategoryData>> = _type1Items

    private val _type2Items = MutableStateFlow<List<CategoryData>>(emptyList())
    val type2Items: StateFlow<List<CategoryData>> = _type2Items

    private val _type3Items = MutableStateFlow<List<CategoryData>>(emptyList())
    val type3Items: StateFlow<List<CategoryData>> = _type3Items

    /** 缓存分类列表，上次加载时间戳（用于 1 天过期刷新） */
    private val _categories = MutableStateFlow<List<CategoryData>>(emptyList())

    private var lastLoadTime: Long = 0L
    /**
     * 24 hours, which is 86,400,000 ms.
     */
    private val CACHE_DURATION_MS = TimeUnit.DAYS.toMillis(1)

    private val itemCache = LinkedHashMap<String, Any>()
    private val _pagedItems = MutableStateFlow<List<CategoryData>>(emptyList())
    private val _totalCount = MutableStateFlow(0L)

    /** 选中的分类 ID */
    private val _categoryId = MutableStateFlow<Long?>(null)
    val categoryId = _categoryId.asStateFlow()

    /** The list page the category screen's pager shows now (its scroll drives the filter bar). */
    val categoryIdFlow = MutableStateFlow<com.fenlator.mvc.category.fragment.CategoryListFragment?>(null)

    /**
     * 加载内容（按类型独立）
     * 每种 businessType 分别存入对应的 flow，不互相覆盖
     * categoryId 为 -1 时不传该参数
     */
    suspend fun loadPage(
        businessType: Int,
        categoryId: Long?,
        pageNum: Int,
        pageSize: Int
    ): ApiResult<Any> {
        // A null or -1 categoryId leaves the key out. Example: type 1, id 5, page 1, size 10 sends
        // {businessType=1, categoryId=5, pageNum=1, pageSize=10}.
        val params = hashMapOf<String, String>(
            "businessType" to businessType.toString()
        ).apply {
            if (categoryId != null && categoryId != -1L) {
                put("categoryId", categoryId.toString())
            }
            put("pageNum", pageNum.toString())
            put("pageSize", pageSize.toString())
        }

        // Exceptions from the call are caught here and reported as a fail result carrying the
        // exception message.
        val result = runCatching {
            CategoryApi.get().listAllCategories(params)
        }

        val response = result.getOrNull()
        // Any non-200 code, or a missing response, takes the else path; with no exception the fail
        // message is null.
        if (response?.code == 200) {
            // Each type has its own flow, so loading type 2 does not clear type 1's rows. Types
            // other than 1, 2 and 3 store nothing but still report success.
            when (businessType) {
                1 -> _type1Items.value = response.data?.rows ?: emptyList()
                2 -> _type2Items.value = response.data?.rows ?: emptyList()
                3 -> _type3Items.value = response.data?.rows ?: emptyList()
            }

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
     * 加载分类列表
     * 满足 1 天过期刷新，缓存在内存中；请求失败时返回已有缓存
     */
    suspend fun loadCategories(): ApiResult<List<CategoryData>> {
        val now = System.currentTimeMillis()
        val cached = _categories.value
        // Hit only if the list is non-empty and younger than a day. Example: lastLoadTime 1,000
        // and now 50,000,000 gives an age of 49,999,000 ms, which is under the limit, so no
        // request is sent.
        if (cached.isNotEmpty() && now - lastLoadTime < CACHE_DURATION_MS) {
            return ApiResult(
                AppContainer.getInstance().apiCaller.successCode,
                cached,
                null
            )
        }

        val result = runCatching {
            // The cast is checked against ApiResponse only; element types are not verified.
            CategoryApi.get().listAllFilters() as ApiResponse<List<CategoryData>>
        }

        val response = result.getOrNull()
        if (response?.code == 200) {
            val data = response.data ?: emptyList()
            _categories.value = data
            // Updated only after a 200 reply, so failures leave the expiry unchanged and later
            // calls retry.
            lastLoadTime = now
            return ApiResult(
                AppContainer.getInstance().apiCaller.successCode,
                data,
                null
            )
        } else {
            // After a failed refresh the expired list is still returned as success, so screens
            // keep showing filters.
            val currentCache = _categories.value
            if (currentCache.isNotEmpty()) {
                return ApiResult(
                    AppContainer.getInstance().apiCaller.successCode,
                    currentCache,
                    null
                )
            }
            return ApiResult.fail(result.exceptionOrNull()?.message)
        }
    }
}
