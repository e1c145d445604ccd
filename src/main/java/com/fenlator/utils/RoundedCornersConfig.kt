/*
 * Configures Glide request options with a rounded placeholder for loading and errors, adding
 * center-crop and RoundedCorners of radius corners only when corners is above 0.
 */
package com.fenlator.utils

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenlator.R

class RoundedCornersConfig(private val corners: Int) : (RequestOptions) -> Unit {
    override fun invoke(p1: RequestOptions) {
        p1.placeholder(R.drawable.placeholder_rounded)
            .error(R.drawable.placeholder_rounded)
            .run {
                if (corners > 0) {
                    transform(CenterCrop(), RoundedCorners(corners))
                }
            }
    }
}
