package top.lanrolia.common.ext

import androidx.annotation.DrawableRes

/** How images are loaded: the drawable shown until an image arrives (0 for none). */
class ImageLoaderConfig(builder: Builder) {
    @DrawableRes
    val placeholder: Int = builder.placeholder

    class Builder {
        @DrawableRes
        var placeholder: Int = 0
    }
}
