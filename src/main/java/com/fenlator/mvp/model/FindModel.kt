package com.fenlator.mvp.model

import drama.contract.DramaRepository
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.model.bean.HttpResult
import com.fenlator.mvp.model.bean.RankPageBean
import com.fenlator.mvp.model.bean.RecCatListBean
import com.fenlator.ext.ToastUtils2
import call.ApiCall
import remote.FindApi

class FindModel: CommonModel(), DramaRepository {

    val tag: String? = FindModel::class.simpleName

    override fun loadDramaPage(page: Int, size: Int): ApiCall<HttpResult<DramaPageBean>> {
        return FindApi.get().getDramaPage(page, size)
    }
    override fun getBanners(): ApiCall<HttpResult<List<Banner>>> {
        return FindApi.get().getBanners()
    }
    override fun getRankPage(): ApiCall<HttpResult<RankPageBean>> {
        ToastUtils2.logInfo(tag)
        // Always requests the same fixed arguments, whatever the caller needs.
        return FindApi.get().getRankPage(1, 1, 9)
    }
    /**
     * Unlike loadDramaPage, paging is not taken from the caller: recommended dramas are always
     * requested with the fixed arguments 1, 9, 1.
     */
    override fun getDramaPage(): ApiCall<HttpResult<DramaPageBean>> {
        return FindApi.get().getRecommendDramas(1, 9, 1)
    }
    override fun getCategories(): ApiCall<HttpResult<List<RecCatListBean>>> {
        return FindApi.get().getRecCatList()
    }
}
