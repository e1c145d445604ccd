// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), a library that no registry serves: only what the
// app's code calls, written from its callers.
package me.hgj.jetpackmvvm.base

import android.annotation.SuppressLint
import android.app.Application

/** Holds the running Application for code that has no Context at hand. */
object Ktx {
    /** The process's Application, as the framework's ActivityThread knows it. */
    val app: Application by lazy {
        @SuppressLint("PrivateApi")
        val thread = Class.forName("android.app.ActivityThread")
        thread.getMethod("currentApplication").invoke(null) as Application
    }
}
