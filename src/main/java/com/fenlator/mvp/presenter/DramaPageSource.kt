/*
 * Builds the recommended drama page stream for FindPresenter's zip. The request is made when the
 * deferred source is subscribed, and its result is mapped by DramaPageErrorFallback.instance.
 * Errors are replaced by DramaPageMarker(page), and DramaPageTimeRecorder receives the refresh
 * start time after each item.
 */
package com.fenlator.mvp.presenter

import com.fenlator.mvp.model.bean.DramaPageBean
import drama.contract.DramaRepository
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableDoAfterNext
import rxutil.subscribeOnUi
import java.util.concurrent.Callable

class DramaPageSource(val page : Int, val startTime : Long, val presenter: FindPresenter)
    : Callable<Observable<DramaPageBean>> {
    override fun call(): Observable<DramaPageBean> {
        (presenter.model as DramaRepository?)?.getDramaPage()?.let {
            // ObservableDoAfterNext runs DramaPageTimeRecorder after each item reaches the zip,
            // not before it.
            return ObservableDoAfterNext(
                it.subscribeOnUi()
                    .map(
                        DramaPageErrorFallback.instance
                    )
                    .onErrorReturn(
                        DramaPageMarker(page)
                    ),
                DramaPageTimeRecorder(startTime)
            )
        }
        // With no repository stream, this builds an empty finished page: over is true, there are
        // no rows, total is 0 and curPage is the requested page. The zip still gets one item.
        val dramaResult = DramaPageBean();
        dramaResult.over = true
        dramaResult.rows = arrayListOf()
        dramaResult.total = 0
        dramaResult.curPage = page
        return Observable.just(dramaResult)
    }
}
