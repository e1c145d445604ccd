package com.fenlator.mvc.drama

import androidx.lifecycle.B_2
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.home.bean.HomeRankingBean
import com.fenlator.mvc.home.v3.HomeV3ColumnItemsResponse
import com.fenlator.mvc.home.v3.HomeV3RankGroupsResponse
import com.fenlator.mvc.home.v3.HomeV3RecommendCategoriesResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import resource.ResourceState

/**
 * Property initializers and init blocks run in source order, so bannerData exists before the first
 * init block runs.
 */
class DramaViewModel3 : BaseViewModel() {

    val bannerData = B_2<ResourceState<ArrayList<BannerDataBean>>>()

    init {
        // 创建后未保存的实例
        B_2<Any>()
    }

    /**
     * These three are created between the two init blocks.
     */
    val homeListData = B_2<ResourceState<HomeListBean>>()
    val homeRankingData = B_2<ResourceState<HomeRankingBean>>()
    val recommendListData = B_2<ResourceState<HomeListBean>>()

    init {
        // 创建后未保存的实例
        B_2<Any>()
    }

    /**
     * These four are created only after the second init block has run.
     */
    val hotReadListData = B_2<ResourceState<HomeListBean>>()
    val columnItemsData = B_2<ResourceState<HomeV3ColumnItemsResponse>>()
    val recommendCategoriesData = B_2<ResourceState<HomeV3RecommendCategoriesResponse>>()
    val rankGroupsData = B_2<ResourceState<HomeV3RankGroupsResponse>>()

}
