/*
 * Holds the home screen's observable state, with one ResourceState LiveData per kind of data. Most
 * loaders pass a block that calls the shared API service to the library's request helper, and that
 * helper delivers the outcome into the paired LiveData. searchHome instead launches its own
 * coroutine and keeps its Job, so each new search can cancel the previous one before it publishes.
 */
package com.fenlator.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.auth.NetworkModule
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeDataInfoBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.HomeMemberInfoBean
import com.fenlator.mvc.home.bean.HomeRankingBean
import com.fenlator.mvc.home.bean.HomeSeekSearchBean
import com.fenlator.mvc.home.bean.TableRecommendCateDataBean
import com.fenlator.mvc.search.SearchService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import net.jalvovia.ApiException
import resource.ResourceState
import java.util.concurrent.CancellationException

class HomeViewModel : BaseViewModel() {

    /**
     * 会员信息
     */
    @JvmField
    val memberInfo: MutableLiveData<ResourceState<HomeMemberInfoBean>> = MutableLiveData()

    /**
     * This is only the latest search job, and each searchHome call replaces it.
     */
    private var job: Job? = null
    val seekSearchResult: MutableLiveData<ResourceState<HomeSeekSearchBean>> = MutableLiveData()

    fun searchHome(pageNum: Int, keyword: String) {
        // 取消上一次尚未完成的搜索
        job?.cancel()
        // Cancelling the old job stops its pending request where the call honours cancellation, so
        // an older keyword's result doesn't replace a newer one.
        job = viewModelScope.launch {
            // runCatching catches cancellation too. onFailure rethrows it, because coroutine
            // cancellation uses this same JVM CancellationException class, so the job ends as
            // cancelled.
            runCatching {
                // Page size is fixed at 5, and every value is sent as a string.
                val resp = SearchService.service.fetchSeekSearch(hashMapOf("keyword" to (keyword), "pageNum" to (pageNum.toString()), "pageSize" to ("5")))
                val homeBean = resp.data
                // Success needs both the success flag and non-null data. A successful response
                // with null data still becomes an Error carrying the response code and message.
                if (resp.isSuccess() && homeBean != null) {
                    seekSearchResult.value = ResourceState.Success(homeBean)
                } else {
                    seekSearchResult.value = ResourceState.Error(ApiException(resp.code, resp.msg))
                }
            }.onFailure { error ->
                // 执行取消时，不进行错误状态上报，保留最后成功状态
                if (error is CancellationException) throw error
                // Any other throwable becomes an Error with code -1 that keeps the original
                // throwable.
                seekSearchResult.value = ResourceState.Error(ApiException(-1, error.message, throwable = error))
            }
        }
    }

    /**
     * banner
     */
    @JvmField
    val bannerList: MutableLiveData<ResourceState<ArrayList<BannerDataBean>?>> = MutableLiveData()

    /**
     * items
     */
    @JvmField
    val homeData: MutableLiveData<ResourceState<HomeDataInfoBean?>> = MutableLiveData()

    /**
     * rank items
     */
    @JvmField
    val rankData: MutableLiveData<ResourceState<HomeRankingBean>> = MutableLiveData()

    /**
     * change home batch items
     */
    @JvmField
    val homeChangeBatch: MutableLiveData<ResourceState<ArrayList<HomeInfoBean>?>> = MutableLiveData()

    /**
     * 推荐分类区域数据
     */
    @JvmField
    val recommendCateData: MutableLiveData<ResourceState<TableRecommendCateDataBean?>> = MutableLiveData()

    /**
     * The request helper delivers the queryBannerList(1) result into bannerList.
     */
    fun loadBannerList() {
        request(
            block = {
                val service = NetworkModule.getApiService()
                service.queryBannerList(1)
            }, result = bannerList
        )
    }

    /**
     * All five arguments pass through unchanged as string values; for example, columnId 12L is
     * sent as "12".
     */
    fun changeBatch(columnType: Int, columnId: Long, moreType: Int, pageNum: Int, pageSize: Int) {
        request(
            block = {
                val service = NetworkModule.getApiService()
                service.queryHomeChangeBatch(HashMap<String, String>().apply {
                    put("columnType", columnType.toString())
                    put("columnId", columnId.toString())
                    put("moreType", moreType.toString())
                    put("pageNum", pageNum.toString())
                    put("pageSize", pageSize.toString())
                })
            }, result = homeChangeBatch
        )
    }

    /**
     * Page size is always 3, whatever the caller asks for.
     */
    fun loadHomeData(columnType: Int, pageNum: Int) {
        request(
            block = {
                val service = NetworkModule.getApiService()
                service.queryHomeData(HashMap<String, String>().apply {
                    put("columnType", columnType.toString())
                    put("pageNum", pageNum.toString())
                    put("pageSize", "3")
                })
            }, result = homeData
        )
    }

    fun loadMemberInfo() {
        request(
            block = {
                NetworkModule.getApiService().queryHomeMemberInfo()
            }, result = memberInfo
        )
    }

}
