/*
 * Presenter for the home screen. onPageRefreshed zips five deferred sources (banners, a drama
 * page, rankings, categories and a second drama page) into one FindDataResult. It retries the
 * whole zip through DramaErrorsRetryFunction and hands each part to the DramaHomeView on the main
 * thread. onPageChanged loads a single drama page on its own. The banners, recCatList and
 * lastLoadTime fields are shared state: the page-1 success path writes them, the source classes
 * read them as fallbacks, and the start of a refresh reads them for a quick redisplay.
 */
package com.fenlator.mvp.presenter

import com.fenlator.ext.ErrorAction
import com.fenlator.ext.OnSuccessAction
import com.fenlator.ext.RequestObserver
import com.fenlator.base.BasePresenter
import com.fenlator.http.function.RetryDelayFunction
import com.fenlator.http.function.RetryTransformer
import com.fenlator.mvp.model.FindModel
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.model.bean.HttpResult
import com.fenlator.mvp.model.bean.RankPageBean
import com.fenlator.mvp.model.bean.RecCatListBean
import drama.contract.DramaHomeView
import drama.contract.DramaRepository
import drama.contract.PagedView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import app.list.BaseMvpView

class FindPresenter: BasePresenter<FindModel, DramaHomeView>(), PagedView {
    /**
     * Banners from the last successful page-1 refresh. BannerSource and BannerErrorFallback read
     * this as their fallback.
     */
    @JvmField
    var banners: List<Banner>? = null
    /**
     * Categories from the last successful page-1 refresh. RecCatListSource falls back to this
     * value when it has no repository stream.
     */
    @JvmField
    var recCatList: List<RecCatListBean>? = null
    /**
     * Epoch milliseconds of the last page-1 success. While this is 0, the five-minute check in
     * onPageRefreshed always fails.
     */
    @JvmField
    var lastLoadTime = 0L

    override fun createModel() = FindModel()

    /**
     * One zip emission, holding the item from each of the five sources in the same order as the
     * zip arguments.
     */
    data class FindDataResult(
        val banners: List<Banner>,
        val recGuess: DramaPageBean,
        val rankList: RankPageBean,
        val recCatList: List<RecCatListBean>,
        val recommend: DramaPageBean
    )
    /**
     * Passed to retryWhen. The stream it returns decides whether the whole combined refresh is
     * subscribed again: each error is paired with its attempt number (two at most) and
     * RetryDelayFunction waits or fails, as RetryTransformer does for single requests.
     */
    class DramaErrorsRetryFunction: Function<Observable<Throwable>, ObservableSource<*>> {
        override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
            val errorCon = Observable.range(1, 2)
            // Each error is paired with the next number from the range. A new RetryDelayFunction
            // handles the pair, and the source it returns drives retryWhen: an emitted value
            // resubscribes the zip, while an error ends the refresh.
            return errors.zipWith(errorCon, BiFunction<Throwable, Int, RetryTransformer.RetryWrapper> { throwable, retryCount ->
                RetryTransformer.RetryWrapper(retryCount, throwable)
            })
                .flatMap { RetryDelayFunction()(it) }
        }

        companion object{
            /**
             * The instance keeps no fields, and the range is created per apply() call, so one
             * object can serve every refresh.
             */
            val instance = DramaErrorsRetryFunction()
        }
    }

    /**
     * Loads one drama page outside the combined refresh and passes the HttpResult data to
     * showDramaPage. RetryTransformer handles retries for this single request.
     */
    override fun onPageChanged( page : Int, pageSize:Int)
    {
        (model as DramaRepository?)?.loadDramaPage(page,pageSize)?.let {
            // RequestObserver gets the model and view captured here, but the success lambda reads
            // fragment again at the moment it runs.
            val currentModel = model
            val view = fragment
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryTransformer())
                .subscribe(RequestObserver(view as BaseMvpView?, currentModel,
                    onSuccess = { result ->
                        @Suppress("UNCHECKED_CAST")
                        (fragment as DramaHomeView?)?.showDramaPage((result as HttpResult<DramaPageBean>).data)
                    }))
        }
    }

    override fun onPageRefreshed( page : Int, pageSize : Int) {
        // This single timestamp is passed to the four timed sources as their shared start time.
        val time = System.currentTimeMillis()

        // Example: if the last page-1 success was at 1,000,000 ms and now is 1,200,000 ms, 200,000
        // < 300,000, so the cached banners and categories are shown at once. The network refresh
        // below still runs either way.
        if(page == 1 && System.currentTimeMillis() - lastLoadTime < 300000L) {
            // Both caches are set together on page-1 success, but each one is checked before the
            // !! uses below.
            if (banners != null && recCatList != null) {
                (fragment as DramaHomeView?)?.showBanners(banners!!)
                (fragment as DramaHomeView?)?.showCategories(recCatList!!)
            }
        }

        // defer postpones each Callable until subscription, so every retry of the zip builds fresh
        // requests.
        val banner = Observable.defer(BannerSource(page, time, this))
        val drama = Observable.defer(DramaPageSource(page, time, this))
        val rank = Observable.defer(RankPageSource(page, time, this))
        val catList = Observable.defer(RecCatListSource(page, time, this))

        // Although named advertisement, this source loads the drama page for page and pageSize,
        // and its item becomes FindDataResult.recommend.
        val advertisement = Observable.defer(DramaSearchSource(this, page, pageSize))

        // zip emits only after all five sources have emitted. Each source turns its own request
        // errors into a fallback item, so a single failed request does not fail the zip.
        val combinedData = Observable.zip(banner, drama, rank, catList, advertisement,
            Function5 { bannerList: List<Banner>,
                        recGuess: DramaPageBean,
                        rankList: RankPageBean,
                        categories: List<RecCatListBean>,
                        recommend: DramaPageBean ->
                FindDataResult(
                    bannerList,
                    recGuess,
                    rankList,
                    categories,
                    recommend
                )
            })

        // Retrying resubscribes the whole zip, so all five requests run again even if only one of
        // them failed.
        val apiCallWithRetry = combinedData
            .retryWhen(DramaErrorsRetryFunction.instance)
        val currentModel = model
        val view = fragment
        val disposable = apiCallWithRetry
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                OnSuccessAction<FindDataResult>({ actual ->
                    if (page == 1)
                    {
                        // Only page 1 writes the caches and lastLoadTime, so loading later pages
                        // never changes the data behind the five-minute redisplay or the
                        // fallbacks.
                        banners = actual.banners
                        recCatList = actual.recCatList
                        lastLoadTime = System.currentTimeMillis()
                        // 更新缓存
                    }
                    val endTime = System.currentTimeMillis()
                    (fragment as DramaHomeView?)?.showBanners(actual.banners)
                    (fragment as DramaHomeView?)?.showDramaList(actual.recGuess.rows)
                    (fragment as DramaHomeView?)?.showRankings(actual.rankList.rows)
                    (fragment as DramaHomeView?)?.showCategories(actual.recCatList)
                    (fragment as DramaHomeView?)?.showDramaPage(actual.recommend)
                },
                    view as BaseMvpView?
                ),
                ErrorAction(view as BaseMvpView?)
            )
        // Registers this subscription with the model captured before subscribing.
        currentModel?.addDisposable(disposable)
    }
}
