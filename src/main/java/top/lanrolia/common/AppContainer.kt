package top.lanrolia.common

import android.annotation.SuppressLint
import android.app.Application

/** Where the library finds the running Application and the config the app installed at start. */
object AppContainer {

    /** Installed once by the Application's onCreate, before any request or screen runs. */
    @JvmStatic
    lateinit var commonConfig: CommonConfig

    private val currentApplication: Application by lazy {
        @SuppressLint("PrivateApi")
        val thread = Class.forName("android.app.ActivityThread")
        thread.getMethod("currentApplication").invoke(null) as Application
    }

    @JvmStatic
    fun getInstance(): CommonConfig = commonConfig

    @JvmStatic
    fun getApplication(): Application = currentApplication
}
