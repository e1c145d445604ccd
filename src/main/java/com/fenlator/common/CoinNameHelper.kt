package com.fenlator.common

import android.content.Context
import app.settings.AppSettings
import com.fenlator.R
import config.SiteConfig

/**
 * The site's virtual currency: whether it is on and its display name (AppSettings, written from
 * the splash config for one site id). Texts that name the currency get the site's name in place
 * of the default one.
 */
object CoinNameHelper {

    class CoinConfig(@JvmField val enabled: Boolean, @JvmField val name: String?) {
        @JvmField val coinNames: Boolean = enabled
        val coinEnabled: Boolean get() = enabled
    }

    /** The stored config when it was written for this site; else the currency is on with the default name. */
    @JvmStatic
    @JvmOverloads
    fun resolveConfig(siteId: String = SiteConfig.siteId): CoinConfig =
        if (AppSettings.siteVirtualCurrencySiteId == siteId) {
            CoinConfig(AppSettings.siteVirtualCurrencyEnabled, AppSettings.siteVirtualCurrencyName.ifBlank { null })
        } else {
            CoinConfig(true, null)
        }

    @JvmStatic
    fun getCoinName(): String = resolveConfig().name ?: ResUtils.getString(R.string.coin_name_default)

    @JvmStatic
    fun getLocalizedString(context: Context, resId: Int, vararg args: Any?): String {
        val text = if (args.isEmpty()) context.getString(resId) else context.getString(resId, *args)
        val default = context.getString(R.string.coin_name_default)
        val name = getCoinName()
        return if (name == default) text else text.replace(default, name)
    }

    fun coinName(): String = getCoinName()

    fun decorateGoodsName(text: String): String = applyCoinName(text)

    /** [text] with the site's currency name in place of the default one. */
    @JvmStatic
    fun applyCoinName(text: String): String {
        val default = ResUtils.getString(R.string.coin_name_default)
        val name = getCoinName()
        return if (name == default) text else text.replace(default, name)
    }

    @JvmStatic
    fun format(context: Context, resId: Int, vararg args: Any?): String = getLocalizedString(context, resId, *args)
}
