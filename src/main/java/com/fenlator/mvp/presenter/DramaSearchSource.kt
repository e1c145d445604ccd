/*
 * Builds the stream behind the refresh's fifth zip slot. It calls the same loadDramaPage(page,
 * pageSize) request as FindPresenter.onPageChanged, then maps the result with
 * ListenErrorHandler.instance. Errors become a DramaPageMapper(page) item, and
 * EmptyErrorHandler.instance runs after each emission.
 */
package com.fenlator.mvp.presenter

import com.fenlator.mvp.model.bean.DramaPageBean
import drama.contract.DramaRepository
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableDoAfterNext
import rxutil.subscribeOnUi
import java.util.concurrent.Callable

/**
 * The constructor takes presenter first, unlike the other sources, which take page, startTime and
 * presenter.
 */
class DramaSearchSource(val presenter: FindPresenter, val page : Int, val pageSize : Int)
    : Callable<Observable<DramaPageBean>> {
    override fun call(): Observable<DramaPageBean> {
        (presenter.model as DramaRepository?)?.loadDramaPage(page, pageSize)?.let {
            return ObservableDoAfterNext(
                it.subscribeOnUi()
                    .map(ListenErrorHandler.instance)
                    .onErrorReturn(
                        DramaPageMapper(page)
                    ),
                EmptyErrorHandler.instance
            )
        }
        // Without a repository stream, this emits an empty page marked over, with total 0 and
        // curPage set to the requested page, so the zip is not left waiting.
        val searchResult = DramaPageBean();
        searchResult.over = true
        searchResult.rows = arrayListOf()
        searchResult.total = 0
        searchResult.curPage = page
        return Observable.just(searchResult)
    }
}
