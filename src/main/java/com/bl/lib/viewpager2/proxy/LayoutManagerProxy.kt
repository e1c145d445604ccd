/*
 * Delegates a LinearLayoutManager's extra-layout-space calculation, by reflection, to a wrapped
 * target manager whose orientation the proxy copies.
 */
package com.bl.lib.viewpager2.proxy

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LayoutManagerProxy(
    context: Context,
    val target: LinearLayoutManager
) : LinearLayoutManager(context, target.orientation, false) {
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        try {
            // 0. 参考 calculateExtraLayoutSpace 的逻辑，如果 mLayoutState 为空，则不需要该处理
            val layoutStateField =
                LinearLayoutManager::class.java.getDeclaredField("mLayoutState")
            layoutStateField.isAccessible = true
            // With no layout state on the target there is nothing to delegate to, so start and end
            // extra space are both reported as zero.
            if (layoutStateField.get(target) == null) {
                extraLayoutSpace[0] = 0
                extraLayoutSpace[1] = 0
                return
            }
            // 1. 反射调用被代理对象自身的 calculateExtraLayoutSpace
            val method = LinearLayoutManager::class.java.getDeclaredMethod(
                "calculateExtraLayoutSpace",
                RecyclerView.State::class.java,
                IntArray::class.java
            )
            method.isAccessible = true
            method.invoke(target, state, extraLayoutSpace)
        } catch (e: Exception) {
            // Any reflection or invocation failure falls back to zero extra space on both sides.
            e.printStackTrace()
            extraLayoutSpace[0] = 0
            extraLayoutSpace[1] = 0
        }
    }
}
