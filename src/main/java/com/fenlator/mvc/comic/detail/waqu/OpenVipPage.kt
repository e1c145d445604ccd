package com.fenlator.mvc.comic.detail.waqu

import app.route.Router

/**
 * Each call opens the /buy/vip route with showType "svip" as an intent extra.
 */
class OpenVipPage(private val activity: WaquV2ComicDetailActivity) : () -> Unit {
    override fun invoke() {
        Router.builder(activity).let {
            it.url("/buy/vip")
            it.intent.putExtra("showType", "svip")
            it.navigate()
        }
    }
}

/** The comic detail page's VIP tip, once signed in: the SVIP purchase page. */
typealias AuthFlow = OpenVipPage
