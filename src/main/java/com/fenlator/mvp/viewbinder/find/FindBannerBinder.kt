package com.fenlator.mvp.viewbinder.find

/** The find page's banner row as posted tasks reach it: its holder shows a given page. */
interface FindBannerBinder {
    interface BannerHolder {
        /** Shows the banner page at [index]. */
        fun select(index: Int)
    }
}
