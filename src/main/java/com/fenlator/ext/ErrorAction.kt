package com.fenlator.ext

import app.list.BaseMvpView
import com.fenlator.mvc.discover.home.FindFragment

class ErrorAction(private val view: BaseMvpView?) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        // Any argument that is not a Throwable throws ClassCastException here.
        t as Throwable
        view?.onEmptyAction()
        t.message
        view?.showMessage(t.message ?: "Unknown error")
        // A FindFragment view also gets stopRefreshing after the message.
        if (view is FindFragment) (view as FindFragment).stopRefreshing()
    }
}
