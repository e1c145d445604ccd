/*
 * Holds the listen page's data as LiveData: a short navigation list and a page of subscriptions.
 * loadHomeNav asks the discover API for nav entries. loadSubscriptions asks the subscription
 * repository for one page and maps its items into HomeListBean rows. The sourceParityEnabled flag
 * decides how failures and overlapping loads are handled.
 */
package com.fenlator.mvc.mine.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.home.bean.HomeNavListBean
import com.fenlator.mvc.home.bean.LastChapterBean
import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import config.SiteConfig
import androidx.lifecycle.viewModelScope

class WaquV2ListenV3ViewModel : ViewModel() {

    private val _navList = MutableLiveData<List<HomeNavListBean>>()
    @JvmField
    val navList: LiveData<List<HomeNavListBean>> = _navList

    private val _subscriptions = MutableLiveData<HomeListBean>()
    @JvmField
    val subscriptions: LiveData<HomeListBean> = _subscriptions

    /** Set once the nav list was asked for, so the listen page asks only once per view model. */
    @JvmField
    var navRequested = false

    /**
     * The running subscription load. It is replaced on every call but cancelled only when
     * sourceParityEnabled is false, so with the flag on, two loads can both post.
     */
    private var loadJob: Job? = null
    private var isLoading = false

    fun loadHomeNav(sourceParityEnabled: Boolean) {
        viewModelScope.launch {
            val result = runCatching {
                val api = DiscoverApi.get()
                val params = mapOf(
                    "siteId" to SiteConfig.siteId,
                    "clientType" to "android",
                    "version" to "3.1.92",
                )
                val response = api.getHomeNav(params)
                // Any code other than 200 becomes a failure through error and takes the failure
                // path below.
                if (response.code != 200) {
                    error("home nav code=${response.code}")
                }
                // Ids "1", "2", "2", "5", "x" keep only 1 and 2, each once: "5" is out of range
                // and "x" has no number.
                response.data.orEmpty().filter { it.id.toIntOrNull() in 1..3 }.distinctBy { it.id }.map { data -> HomeNavListBean(data.title, data.id) }
            }

            // With the flag on, a failure leaves the previous list in place; with it off,
            // observers get an empty list.
            if (result.isFailure && sourceParityEnabled) return@launch
            _navList.value = if (result.isFailure) emptyList() else result.getOrThrow()
        }
    }

    fun loadSubscriptions(businessType: Int?, pageNum: Int, pageSize: Int, sourceParityEnabled: Boolean) {
        if (!sourceParityEnabled) {
            loadJob?.cancel()
        }
        loadJob = viewModelScope.launch {
            val result = runCatching {
                // Only business types 1..3 are sent; anything else means "all"
                val businessType = businessType?.takeIf { it in 1..3 }
                val response = SubscribeRepository.get().getSubscribeList(
                    businessType = businessType,
                    pageNum = pageNum,
                    pageSize = pageSize,
                )
                if (!response.isSuccess()) error(response.msg.orEmpty())
                response.getResponseData()
            }
            // Cancellation is rethrown so a cancelled load posts nothing. With the flag off, other
            // failures post an empty page marked over at the requested page number; with it on,
            // they post nothing.
            val dataBean = result.getOrElse {
                if (it is CancellationException) throw it
                if (!sourceParityEnabled) {
                    _subscriptions.value = HomeListBean(
                        curPage = pageNum.toLong(),
                        over = true,
                        rows = emptyList(),
                        total = 0L,
                    )
                }
                return@launch
            }

            // A missing curPage falls back to the requested page, and a missing over counts as the
            // last page. A missing businessType becomes 1. Chapter counts above Int.MAX_VALUE are
            // clamped before conversion, so 3000000000 becomes 2147483647 instead of wrapping.
            // updateTag is true only for non-blank update text.
            _subscriptions.value = HomeListBean(
                curPage = (dataBean.curPage ?: pageNum).toLong(),
                over = dataBean.over ?: true,
                rows = dataBean.rows.orEmpty().map { item ->
                    HomeInfoBean(
                        businessId = item.businessId,
                        businessName = item.title,
                        businessType = item.businessType ?: 1,
                        coverImgUrl = item.coverUrl,
                        lastChapterVo = LastChapterBean(
                            lastChapterId = item.latestChapterId,
                            lastChapterName = item.latestChapterTitle,
                            lastChapterNum = item.chapterCount?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt(),
                            lastChapterUpdateTime = item.latestChapterUpdateTime,
                            updateTag = !item.updateText.isNullOrBlank(),
                        ),
                        permission = item.permission,
                        totalChapterNum = item.chapterCount?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt(),
                        updateStatus = item.updateStatus,
                    )
                },
                total = dataBean.total,
            )
        }
    }
}
