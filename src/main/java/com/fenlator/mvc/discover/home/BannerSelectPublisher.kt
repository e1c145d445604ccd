/*
 * Forwards a selected banner to the app-wide eventViewModel's banner holder through postValue. The
 * adapter passed in is stored but not read.
 */
package com.fenlator.mvc.discover.home

import com.drakeet.multitype.MultiTypeAdapter
import com.fenlator.FmApp
import com.fenlator.mvp.model.bean.Banner

class BannerSelectPublisher(private val thisApply: MultiTypeAdapter) : (Banner) -> Unit {
    override fun invoke(it: Banner) {
        FmApp.eventViewModel.banner.postValue(it)
    }
}
