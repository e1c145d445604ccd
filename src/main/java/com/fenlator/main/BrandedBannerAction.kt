/*
 * A no-argument action that, when invoked, applies the banner it was built with to the main
 * activity.
 */
package com.fenlator.main

import com.fenlator.mvp.model.bean.Banner

class BrandedBannerAction(activity: MainActivity, brandedBanner: Banner) : () -> Unit {

    private val activity: MainActivity = activity

    private val banner: Banner = brandedBanner

    override fun invoke() {
        activity.applyBanner(banner)
    }

}
