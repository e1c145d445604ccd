package com.fenlator.common

/** Switches of the app that depend on the site's configuration. */
object AppConfig {
    /** Top-up is offered while the site's virtual currency is on. */
    val topUpEnabled: Boolean get() = CoinNameHelper.resolveConfig().enabled

    @JvmStatic
    fun get(): AppConfig = this
}
