/*
 * Sets the default avatar drawable as the placeholder on an ImageLoaderConfig builder.
 */
package com.fenlator

import top.lanrolia.common.ext.ImageLoaderConfig

object ImageLoaderConfigurer : (ImageLoaderConfig.Builder) -> Unit {
    override fun invoke(builder: ImageLoaderConfig.Builder) {
        builder.placeholder = R.drawable.ic_default_avatar
    }
}
