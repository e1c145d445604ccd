package com.fenlator.mvc.splash.home

import D2.f_2
import E2.i
import android.graphics.drawable.Drawable
import com.fenlator.ext.ToastUtils
import l2.a_2
import n2.o_2

/**
 * Both callbacks start the countdown, so the splash moves on whether the image loads or fails.
 */
class SplashImageListener(private val fragment: SplashFragment) :
    f_2<Drawable> {

    override fun g(e: o_2?, target: i) {
        fragment.logTag.apply {
            e?.message
            ToastUtils.logInfo(this)
        }
        fragment.startCountDown()
    }

    override fun j(resource: Drawable?, model: Any, dataSource: a_2) {
        fragment.startCountDown()
    }
}
