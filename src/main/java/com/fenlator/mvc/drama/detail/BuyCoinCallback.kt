package com.fenlator.mvc.drama.detail

/** The detail page's coin popup: buying coins from it does nothing more here. */
object BuyCoinCallback : (String, Int) -> Unit {
    override fun invoke(purpose: String, payOption: Int) {}
}
