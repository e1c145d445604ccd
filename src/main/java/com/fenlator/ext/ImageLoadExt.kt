package com.fenlator.ext

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/** Loads [url] into this view with Glide; [listener] hears whether the load succeeded or failed. */
fun ImageView.load(url: String?, listener: RequestListener<Drawable>) {
    Glide.with(this).load(url).listener(listener).into(this)
}
