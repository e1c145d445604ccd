/*
 * Loads a URL into an ImageView with Glide, using a cross-fade, one placeholder for both loading
 * and errors, and disk caching of the fetched data; nothing happens when img is null or
 * noPhotoMode is false.
 */
package com.fenlator.utils

import top.lanrolia.common.AppContainer
import agent.AgentManager
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.fenlator.R

object ImageLoader {
    // True when images may be loaded.
    val noPhotoMode = !DefaultPrefs.preferences.getBoolean("switch_noPhotoMode", false) ||
        AgentManager.needBlur(AppContainer.getApplication())

    fun loadImage(context: Context?, img: ImageView?, url: String?) {
        if (noPhotoMode && img != null) {
            // Clears any earlier request on this view first; a null context throws here.
            Glide.with(context!!).clear(img)
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.placeholder_placeholder)
                .placeholder(R.drawable.placeholder_placeholder)
            Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(img)
        }
    }
}
