/*
 * Turns Palette results into header styling while the fragment is still attached: picks a start
 * and a title color, judges darkness from the start color's luma, tints the fragment, then sets
 * the status bar style with a TitleColorUpdater carrying the gradient and label colors.
 */
package com.fenlator.mvc.drama.detail

import android.graphics.Color
import com.fenlator.ext.ColorUtils
import com.fenlator.ext.ToastUtils2
import app.media2.MediaBean
import com.hjq.shape.builder.ShapeDrawableBuilder
import statusbar.StatusBarHelper

/**
 * Palette颜色提取监听器
 *
 * 作用：从封面图提取颜色后更新UI
 *
 * @param fragment Fragment引用
 * @param mediaInfo 影视详情数据
 * @param shapeBuilder 形状构建器
 */
class PaletteColorListener(
    private val fragment: DramaDetailFragment,
    private val mediaInfo: MediaBean,
    private val shapeBuilder: ShapeDrawableBuilder
) : androidx.palette.graphics.Palette.PaletteAsyncListener {
    override fun onGenerated(palette: androidx.palette.graphics.Palette?) {
        // UI安全检查
        val activity = fragment.activity ?: return
        // Palette reports asynchronously, so the fragment or activity may already be gone; views
        // are left alone then.
        if (!fragment.isAdded || fragment.view == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        // 提取颜色
        val startColor = ColorUtils.getFirstNonZeroColor(palette)
        val titleColor = ColorUtils.getPrimaryColor(palette)

        // 判断是否为深色背景
        val isDarkBgColor = (Color.red(startColor) * 0.299 + Color.green(startColor) * 0.587 + Color.blue(startColor) * 0.114) / 255 < 0.5

        // 应用文字颜色
        fragment.applyTint(if (isDarkBgColor) Color.WHITE else titleColor)
        ToastUtils2.logInfo(fragment.logTag)

        // 计算渐变起始颜色（20%透明度）
        val endColor = Color.argb(
            (Color.alpha(startColor) * 0.2).toInt(),
            Color.red(startColor),
            Color.green(startColor),
            Color.blue(startColor)
        )
        StatusBarHelper.setStatusBarStyle(activity, 0, isDarkBgColor, TitleColorUpdater(
            isDarkBgColor,
            fragment,
            titleColor,
            mediaInfo,
            shapeBuilder,
            endColor,
            startColor
        ))
    }
}
