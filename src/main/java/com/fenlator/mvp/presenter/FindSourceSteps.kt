package com.fenlator.mvp.presenter

import com.fenlator.ext.logInfo
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.model.bean.HttpResult
import com.fenlator.mvp.model.bean.RankPageBean
import com.fenlator.mvp.model.bean.RecCatListBean
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// The steps of the find page's deferred sources (BannerSource, DramaPageSource, RankPageSource,
// RecCatListSource, DramaSearchSource): each unwraps its answer, turns a request error into a
// fallback item so the zip still completes, and logs how long its request took.

/** An empty, finished drama page for [page]. */
private fun emptyDramaPage(page: Int): DramaPageBean {
    val result = DramaPageBean()
    result.over = true
    result.rows = arrayListOf()
    result.total = 0
    result.curPage = page
    return result
}

private fun logTiming(source: String, page: Int, startTime: Long) {
    logInfo("find $source page $page: ${System.currentTimeMillis() - startTime} ms")
}

/** The guess list's page from its answer; a missing page reads as an empty one. */
class DramaPageErrorFallback : Function<HttpResult<DramaPageBean>, DramaPageBean> {
    override fun apply(result: HttpResult<DramaPageBean>): DramaPageBean = result.data ?: emptyDramaPage(0)

    companion object {
        @JvmField val instance = DramaPageErrorFallback()
    }
}

/** A failed guess-list request gives an empty, finished page for [page]. */
class DramaPageMarker(private val page: Int) : Function<Throwable, DramaPageBean> {
    override fun apply(error: Throwable): DramaPageBean = emptyDramaPage(page)
}

class DramaPageTimeRecorder(private val startTime: Long) : Consumer<DramaPageBean> {
    override fun accept(result: DramaPageBean) = logTiming("guess", result.curPage, startTime)
}

/** The rank page from its answer; a missing page reads as an empty one. */
class RankPageExtractor : Function<HttpResult<RankPageBean>, RankPageBean> {
    override fun apply(result: HttpResult<RankPageBean>): RankPageBean = result.data ?: RankPageBean()

    companion object {
        @JvmField val instance = RankPageExtractor()
    }
}

/** A failed rank request gives an empty, finished rank page for [page]. */
class RankPageFallback(private val page: Int) : Function<Throwable, RankPageBean> {
    override fun apply(error: Throwable): RankPageBean {
        val result = RankPageBean()
        result.curPage = page
        result.over = true
        result.rows = arrayListOf()
        result.total = 0
        return result
    }
}

class RankTimeRecorder(private val startTime: Long) : Consumer<RankPageBean> {
    override fun accept(result: RankPageBean) = logTiming("rank", result.curPage, startTime)
}

/** The categories from their answer; missing data reads as no categories. */
class RecCatListExtractor : Function<HttpResult<List<RecCatListBean>>, List<RecCatListBean>> {
    override fun apply(result: HttpResult<List<RecCatListBean>>): List<RecCatListBean> = result.data ?: emptyList()

    companion object {
        @JvmField val instance = RecCatListExtractor()
    }
}

/** A failed category request gives the presenter's cached categories, or none. */
class ListMapper(private val presenter: FindPresenter) : Function<Throwable, List<RecCatListBean>> {
    override fun apply(error: Throwable): List<RecCatListBean> = presenter.recCatList ?: emptyList()
}

class RecCatListCallback(private val page: Int, private val startTime: Long, private val presenter: FindPresenter) :
    Consumer<List<RecCatListBean>> {
    override fun accept(result: List<RecCatListBean>) = logTiming("categories", page, startTime)
}

class BannerResultHandler(private val page: Int, private val startTime: Long, private val presenter: FindPresenter) :
    Consumer<List<Banner>> {
    override fun accept(result: List<Banner>) = logTiming("banners", page, startTime)
}

/** The recommended page from its answer; a missing page reads as an empty one. */
class ListenErrorHandler : Function<HttpResult<DramaPageBean>, DramaPageBean> {
    override fun apply(result: HttpResult<DramaPageBean>): DramaPageBean = result.data ?: emptyDramaPage(0)

    companion object {
        @JvmField val instance = ListenErrorHandler()
    }
}

/** A failed recommended-page request gives an empty, finished page for [page]. */
class DramaPageMapper(private val page: Int) : Function<Throwable, DramaPageBean> {
    override fun apply(error: Throwable): DramaPageBean = emptyDramaPage(page)
}

/** Logs the recommended page that arrived. */
class EmptyErrorHandler : Consumer<DramaPageBean> {
    override fun accept(result: DramaPageBean) = logInfo("find recommend page ${result.curPage}")

    companion object {
        @JvmField val instance = EmptyErrorHandler()
    }
}
