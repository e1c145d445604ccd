package com.fenlator.common

import callback.LoadStateCallback
import com.kingja.loadsir.callback.Callback
import kotlinx.coroutines.cancel

/**
 * 使用 LoadStateCallback 作为 LoadSir 回调的 Fragment 基类
 */
abstract class LoadSirFragment<T> : top.lanrolia.common.ui.fragment.j_2<T>() {

    final override fun C(): Callback = LoadStateCallback()

    final override fun H() {
        // When p_3 is null, no callback is shown.
        p_3?.showCallback(LoadStateCallback::class.java)
    }

    /**
     * 释放资源
     */
    override fun z() {
        super.z()
        // Runs after super.z(), so the base cleanup finishes first.
        R().cancel()
    }
}
