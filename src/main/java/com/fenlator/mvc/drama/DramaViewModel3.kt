/*
 * Holds the observable state of a drama screen and does no loading itself: each public
 * MutableLiveData field carries a ResourceState around one response type, and other code posts
 * into them while views observe.
 */
package com.fenlator.mvc.drama

import androidx.lifecycle.MutableLiveData
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.home.bean.HomeRankingBean
import com.fenlator.mvc.home.v3.HomeV3ColumnItemsResponse
import com.fenlator.mvc.home.v3.HomeV3RankGroupsResponse
import com.fenlator.mvc.home.v3.HomeV3RecommendCategoriesResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import resource.ResourceState

class DramaViewModel3 : BaseViewModel() {

    val bannerData = MutableLiveData<ResourceState<ArrayList<BannerDataBean>>>()

    init {
        // 创建后未保存的实例
        MutableLiveData<Any>()
    }

    /**
     * homeListData, recommendListData and hotReadListData share the HomeListBean type, so
     * observers tell these results apart only by which field they watch, not by payload type.
     */
    val homeListData = MutableLiveData<ResourceState<HomeListBean>>()
    val homeRankingData = MutableLiveData<ResourceState<HomeRankingBean>>()
    val recommendListData = MutableLiveData<ResourceState<HomeListBean>>()

    init {
        // 创建后未保存的实例
        MutableLiveData<Any>()
    }

    val hotReadListData = MutableLiveData<ResourceState<HomeListBean>>()
    val columnItemsData = MutableLiveData<ResourceState<HomeV3ColumnItemsResponse>>()
    val recommendCategoriesData = MutableLiveData<ResourceState<HomeV3RecommendCategoriesResponse>>()
    val rankGroupsData = MutableLiveData<ResourceState<HomeV3RankGroupsResponse>>()

}
