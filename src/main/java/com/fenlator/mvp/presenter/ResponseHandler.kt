package com.fenlator.mvp.presenter

/**
 * Takes a presenter's response as it arrives (the shared Rx consumer, app.observer.ListenerAdapter
 * kind 12, hands each value to it). What it does with the response is up to the presenter that
 * makes one.
 */
fun interface ResponseHandler {
    fun invoke(response: Any)
}
