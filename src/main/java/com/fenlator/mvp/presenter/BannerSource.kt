/*
 * Builds the banner stream for one refresh. FindPresenter wraps it in Observable.defer, so call()
 * runs again on every subscription, including each retry of the combined refresh.
 */
package com.fenlator.mvp.presenter

import com.fenlator.mvp.model.bean.Banner
import drama.contract.DramaRepository
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableDoAfterNext
import rxutil.subscribeOnUi
import java.util.concurrent.Callable

class BannerSource(val page : Int, val startTime : Long, val presenter: FindPresenter)
    : Callable<Observable<List<Banner>>> {
    override fun call(): Observable<List<Banner>> {
        (presenter.model as DramaRepository?)?.getBanners()?.let {
            // The map step and its errors are both covered by onErrorReturn, so a failed request
            // yields cached banners instead of failing the zip. BannerResultHandler runs after
            // each item has passed downstream.
            return ObservableDoAfterNext(
                it.subscribeOnUi()
                    .map(
                        ResultListExtractor.instance
                    )
                    .onErrorReturn(
                        BannerErrorFallback(presenter)
                    ),
                BannerResultHandler(page, startTime, presenter)
            )
        }
        // This line is reached when model is null or getBanners() returns null. It emits the
        // cached banners, or an empty list before any page-1 refresh has stored some.
        return Observable.just(presenter.banners ?: emptyList())
    }
}
