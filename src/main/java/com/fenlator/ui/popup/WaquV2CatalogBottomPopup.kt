/*
 * Base for bottom popups whose subclasses supply only a layout id. That layout is inflated into a
 * wrapper FrameLayout and pinned to its bottom. The wrapper is then added to the bottom popup
 * container at full width with wrapped height.
 */
package com.fenlator.ui.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lxj.xpopup.core.BottomPopupView

/* 底部目录弹窗统一容器，负责把子类实现的内容视图放入 BottomPopupView。 */
abstract class WaquV2CatalogBottomPopup(
    context: Context
) : BottomPopupView(context) {
    /**
     * -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants.
     */
    final override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams = FrameLayout.LayoutParams(-1, -2)

    /* 先把内容视图包进一个贴底的 FrameLayout，再加入弹窗容器 */
    final override fun addInnerContent() {
        val wrapper = FrameLayout(context).apply {
            addView(
                LayoutInflater.from(context).inflate(getImplLayoutId(), this, false),
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            )
        }
        bottomPopupContainer.addView(wrapper, generateDefaultLayoutParams())
    }
}
