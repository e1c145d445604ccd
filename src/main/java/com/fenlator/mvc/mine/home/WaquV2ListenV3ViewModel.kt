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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import config.SiteConfig
import app.util.AppUtils.Companion.getViewModelScope

class WaquV2ListenV3ViewModel : ViewModel() {

    private val _navList = MutableLiveData<List<HomeNavListBean>>()
    val navList: LiveData<List<HomeNavListBean>> = _navList

    private val _subscriptions = MutableLiveData<HomeListBean>()
    val subscriptions: LiveData<HomeListBean> = _subscriptions

    /** Set once the nav list was asked for, so the listen page asks only once per view model. */
    var navRequested = false

    private var loadJob: Job? = null
    private var isLoading = false

    fun loadHomeNav(sourceParityEnabled: Boolean) {
        getViewModelScope().launch {
            val result = runCatching {
                val api = DiscoverApi.get()
                val params = mapOf(
                    "siteId" to SiteConfig.siteId,
                    "clientType" to "android",
                    "version" to "3.1.92",
                )
                val response = api.getHomeNav(params)
                // Any code other than 200 is a failure, even if data is present.
                if (response.code != 200) {
                    error("home nav code=${response.code}")
                }
                response.data.orEmpty().map { data -> HomeNavListBean(data.title, data.id) }
            }

            // With sourceParityEnabled, a failure leaves the previous list untouched. Otherwise
            // the list is cleared.
            if (result.isFailure && sourceParityEnabled) return@launch
            _navList.value = if (result.isFailure) emptyList() else result.getOrThrow()
        }
    }

    fun loadSubscriptions(businessType: Int?, pageNum: Int, pageSize: Int, sourceParityEnabled: Boolean) {
        // Without parity, a new call cancels the one still running so an older response cannot
        // overwrite a newer page. With parity, earlier jobs keep running and whichever finishes
        // last wins.
        if (!sourceParityEnabled) {
            loadJob?.cancel()
        }
        loadJob = getViewModelScope().launch {
            val result = runCatching {
                // Only business types 1..3 are sent; anything else means "all"
                val businessType = businessType?.takeIf { it in 1..3 }
                val response = SubscribeRepository.get().getSubscribeList(
                    businessType = businessType,
                    pageNum = pageNum,
                    pageSize = pageSize,
                )
                if (!response.f()) error(response.d().orEmpty())
                response.c()
            }
            val dataBean = result.getOrElse {
                // Without parity, a failure posts an empty page marked over at pageNum so paging
                // stops. With parity, nothing is posted.
                if (!sourceParityEnabled) {
                    _subscriptions.value = HomeListBean(
                        cCount = pageNum.toLong(),
                        over = true,
                        lists = emptyList(),
                        total = 0L,
                    )
                }
                return@launch
            }

            _subscriptions.value = HomeListBean(
                cCount = (dataBean.curPage ?: pageNum).toLong(),
                over = dataBean.over ?: true,
                lists = dataBean.rows.orEmpty().map { item ->
                    HomeInfoBean(
                        bookId = item.businessId,
                        name = item.title,
                        type = item.businessType ?: 1,
                        img = item.coverUrl,
                        upChapterInfo = LastChapterBean(
                            cid = item.latestChapterId,
                            cName = item.latestChapterTitle,
                            cCount = item.chapterCount?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt(),
                            cTime = item.latestChapterUpdateTime,
                            hasUpdate = !item.updateText.isNullOrBlank(),
                        ),
                        permission = item.permission,
                        upChapterCount = item.chapterCount?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt(),
                        upStatus = item.updateStatus,
                    )
                },
                total = dataBean.total,
            )
        }
    }
}
