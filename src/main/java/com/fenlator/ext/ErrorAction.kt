/*
 * RxJava error consumer that clears the view's loading state, shows the throwable's message or
 * "Unknown error", and stops FindFragment's refresh.
 */
package com.fenlator.ext

import app.list.BaseMvpView
import com.fenlator.mvc.discover.home.FindFragment
import io.reactivex.functions.Consumer

class ErrorAction(private val view: BaseMvpView?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        view?.onEmptyAction()
        t.message
        view?.showMessage(t.message ?: "Unknown error")
        if (view is FindFragment) (view as FindFragment).stopRefreshing()
    }
}
