package com.fenlator.ext

import app.list.BaseMvpView
import com.fenlator.mvp.presenter.FindPresenter

class OnSuccessAction(private val onSuccess: FindPresenter.PageLoadConsumer, private val view: BaseMvpView?) :
    Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        // onEmptyAction runs only after the consumer returns without throwing.
        onSuccess.invoke(t)
        view?.onEmptyAction()
    }
}
