/*
 * Declares the GET endpoints that Retrofit implements for ApiClient.service. Each returns an
 * RxJava2 Observable of an HttpResult wrapper, and the query-annotated parameters are appended to
 * the URL under their given keys.
 */
package app.api

import io.reactivex.Observable as d_2
import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2

import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.model.bean.HttpResult
import com.fenlator.mvp.model.bean.RankPageBean
import com.fenlator.mvp.model.bean.RecCatListBean

interface ApiService {
    /**
     * The leading slash makes Retrofit resolve each path from the host root, dropping any path
     * segment in the base URL.
     */
    @f_2("/v2/home/bannerList")
    fun getBannerList(): d_2<HttpResult<List<Banner>>>

    @f_2("/v2/home/rankData")
    fun getRankData(
        @t_2("columnType") columnType: Int,
        @t_2("pageNum") page: Int,
        @t_2("pageSize") pageSize: Int
    ): d_2<HttpResult<RankPageBean>>

    @f_2("/v2/search/hot/category/data")
    fun getHotCategoryData(): d_2<HttpResult<List<RecCatListBean>>>

    @f_2("/v2/search/guess/v2")
    fun getGuessData(
        @t_2("pageNum") page: Int,
        @t_2("pageSize") pageSize: Int,
        @t_2("businessType") businessType: Int
    ): d_2<HttpResult<DramaPageBean>>

    @f_2("/v2/search/recommend")
    fun getRecommendData(
        @t_2("pageNum") page: Int,
        @t_2("pageSize") pageSize: Int
    ): d_2<HttpResult<DramaPageBean>>
}
