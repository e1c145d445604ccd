/*
 * Glide listener that starts the splash fragment's countdown whether the image loads or fails. On
 * failure it also logs the fragment's tag and the error message.
 */
package com.fenlator.mvc.splash.home

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.fenlator.ext.ToastUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

class SplashImageListener(private val fragment: SplashFragment) :
    RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        fragment.logTag.apply {
            ToastUtils.logInfo(this)
            ToastUtils.logInfo(e?.message)
        }
        fragment.startCountDown()
        // Returning false in both callbacks leaves Glide's normal handling in place: the image or
        // error placeholder is still applied to the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        fragment.startCountDown()
        return false
    }
}
