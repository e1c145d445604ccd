/*
 * RxJava success consumer that runs the callback first, then clears the view's loading state.
 */
package com.fenlator.ext

import app.list.BaseMvpView
import io.reactivex.functions.Consumer

class OnSuccessAction<T>(private val onSuccess: (T) -> Unit, private val view: BaseMvpView?) :
    Consumer<T> {
    override fun accept(t: T) {
        onSuccess.invoke(t)
        view?.onEmptyAction()
    }
}
