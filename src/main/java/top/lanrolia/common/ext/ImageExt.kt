package top.lanrolia.common.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import top.lanrolia.common.AppContainer

/** Loads [url] into this view with the configured placeholder, cropped to a circle if asked. */
fun ImageView.loadImage(url: String?, circleCrop: Boolean = false, crossFade: Boolean = false) {
    var request = Glide.with(this).load(url)
    val placeholder = AppContainer.getInstance().imageLoader.placeholder
    if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
    if (circleCrop) request = request.circleCrop()
    if (crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade())
    request.into(this)
}

/** Loads [url] into this view with the request options that [options] sets (corners, placeholder). */
fun ImageView.loadRoundedImage(url: String?, options: RequestOptions.() -> Unit) {
    Glide.with(this).load(url).apply(RequestOptions().apply(options)).into(this)
}
