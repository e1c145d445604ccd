/*
 * Builds the rankings stream for the refresh zip. The repository's getRankPage() result is mapped
 * by RankPageExtractor.instance, and errors become a RankPageFallback(page) item. After each item,
 * RankTimeRecorder receives the refresh start time. The page argument does not affect the request.
 */
package com.fenlator.mvp.presenter

import com.fenlator.mvp.model.bean.RankPageBean
import drama.contract.DramaRepository
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableDoAfterNext
import rxutil.subscribeOnUi
import java.util.concurrent.Callable

class RankPageSource(val page : Int, val startTime : Long, val presenter: FindPresenter)
    : Callable<Observable<RankPageBean>> {
    override fun call(): Observable<RankPageBean> {
        (presenter.model as DramaRepository?)?.getRankPage()?.let {
            // Wrapping in ObservableDoAfterNext means RankTimeRecorder runs only after the zip has
            // received the item.
            return ObservableDoAfterNext(
                it.subscribeOnUi()
                    .map(
                        RankPageExtractor.instance
                    )
                    .onErrorReturn(
                        RankPageFallback(page)
                    ),
                RankTimeRecorder(startTime)
            )
        }
        // Without a repository stream, this returns an empty, finished ranking page for the
        // requested page, so the zip still completes a round.
        val rankResult = RankPageBean()
        rankResult.curPage = page
        rankResult.over = true
        rankResult.rows = arrayListOf()
        rankResult.total = 0
        return Observable.just(rankResult)
    }
}
