package com.fenlator.common

import android.content.Context

/** Menu titles about the virtual currency, with the site's currency name. */
object CoinLabels {
    fun resolve(context: Context, resId: Int): String = CoinNameHelper.getLocalizedString(context, resId)
}
