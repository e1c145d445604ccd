/*
 * Replaces a failed banner request with the presenter's cached banners, or an empty list if none
 * are cached.
 */
package com.fenlator.mvp.presenter

import com.fenlator.mvp.model.bean.Banner

class BannerErrorFallback(private val presenter: FindPresenter) : (Throwable) -> List<Banner> {
    override fun invoke(err: Throwable): List<Banner> {
        err.message
        return presenter.banners ?: emptyList()
    }
}
