package com.fenlator.common

import config.PrefsFile

/** Fixed settings of this app build. */
object AppConfig {
    /** The app's code at the backend, as the other requests send it. */
    const val appKey = "huafm"

    /** The preference file of the account data. */
    const val prefsName = "account"

    /** The preference file the settings screen reads and writes: the one AppSettings uses. */
    val preferencesName: String get() = PrefsFile.SETTINGS

    /** Top-up is offered while the site's virtual currency is on. */
    val topUpEnabled: Boolean get() = CoinNameHelper.resolveConfig().enabled

    @JvmStatic
    fun get(): AppConfig = this
}
