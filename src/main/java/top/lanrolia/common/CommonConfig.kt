package top.lanrolia.common

import top.lanrolia.common.ext.ImageLoaderConfig
import top.lanrolia.common.net.ApiCaller
import top.lanrolia.common.widget.StyleConfig

/** The settings the app gives the library: dark mode, title bar style, image loading, API calls. */
class CommonConfig(builder: Builder) {
    val darkMode: () -> Boolean = builder.darkMode
    val titleLayoutStyle: StyleConfig = builder.titleLayoutStyle
    val imageLoader: ImageLoaderConfig = builder.imageLoader
    val apiCaller: ApiCaller = builder.apiCaller

    class Builder {
        var darkMode: () -> Boolean = { false }
        var titleLayoutStyle: StyleConfig = StyleConfig(StyleConfig.Builder())
        var imageLoader: ImageLoaderConfig = ImageLoaderConfig(ImageLoaderConfig.Builder())
        var apiCaller: ApiCaller = ApiCaller(ApiCaller.Config {})
    }
}
