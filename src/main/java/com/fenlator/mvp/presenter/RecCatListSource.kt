/*
 * Builds the category list stream for the refresh zip. getCategories() is mapped by
 * RecCatListExtractor.instance, and errors go to ListMapper, which is given the presenter. After
 * each item, RecCatListCallback receives page, start time and presenter.
 */
package com.fenlator.mvp.presenter

import com.fenlator.mvp.model.bean.RecCatListBean
import drama.contract.DramaRepository
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableDoAfterNext
import rxutil.subscribeOnUi
import java.util.concurrent.Callable

class RecCatListSource(val page : Int, val startTime : Long, val presenter: FindPresenter)
    : Callable<Observable<List<RecCatListBean>>> {
    override fun call(): Observable<List<RecCatListBean>> {
        (presenter.model as DramaRepository?)?.getCategories()?.let {
            return ObservableDoAfterNext(
                it.subscribeOnUi()
                    .map(
                        RecCatListExtractor.instance
                    )
                    .onErrorReturn(
                        ListMapper(presenter)
                    ),
                RecCatListCallback(page, startTime, presenter)
            )
        }
        // This line is reached when model is null or getCategories() returns null. It emits the
        // cached categories, or an empty list before the first page-1 success.
        return Observable.just(presenter.recCatList ?: arrayListOf())
    }
}
