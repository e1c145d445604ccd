/*
 * Implements DramaRepository by passing each call straight to ApiClient.service and returning its
 * Observable unchanged, so subscribing and threading are left to the caller. Only the rank and
 * guess calls fix their arguments.
 */
package com.fenlator.mvp.model

import com.fenlator.base.BaseModel
import drama.contract.DramaRepository
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.model.bean.HttpResult
import com.fenlator.mvp.model.bean.RankPageBean
import com.fenlator.mvp.model.bean.RecCatListBean
import com.fenlator.ext.ToastUtils2
import app.api.ApiClient
import io.reactivex.Observable

class FindModel: BaseModel(), DramaRepository {

    /**
     * Class-literal simpleName is nullable, hence String?; here it resolves to "FindModel".
     */
    val tag: String? = FindModel::class.simpleName

    /**
     * page and size are forwarded unchecked.
     */
    override fun loadDramaPage(page: Int, size: Int): Observable<HttpResult<DramaPageBean>> {
        return ApiClient.service.getRecommendData(page, size)
    }
    override fun getBanners(): Observable<HttpResult<List<Banner>>> {
        return ApiClient.service.getBannerList()
    }
    override fun getRankPage(): Observable<HttpResult<RankPageBean>> {
        // Logs the class name on every rank request before the call.
        ToastUtils2.logInfo(tag)
        return ApiClient.service.getRankData(1, 1, 9)
    }
    override fun getDramaPage(): Observable<HttpResult<DramaPageBean>> {
        // Arguments are fixed, so every call requests the same page.
        return ApiClient.service.getGuessData(1, 9, 1)
    }
    override fun getCategories(): Observable<HttpResult<List<RecCatListBean>>> {
        return ApiClient.service.getHotCategoryData()
    }
}
