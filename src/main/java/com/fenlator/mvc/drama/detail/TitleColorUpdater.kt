package com.fenlator.mvc.drama.detail

import app.media2.MediaBean
import com.hjq.shape.builder.ShapeDrawableBuilder

/**
 * ActionBar颜色更新器
 *
 * 作用：更新ActionBar、标题栏、标签等UI元素的颜色
 *
 * @param isDarkBgColor 是否为深色背景
 * @param fragment Fragment引用
 * @param titleColor 标题颜色
 * @param mediaInfo 影视详情数据
 * @param shapeBuilder 形状构建器
 * @param startColor 渐变起始颜色
 * @param bg 渐变结束颜色（背景色）
 */
class TitleColorUpdater(
    private val isDarkBgColor: Boolean,
    private val fragment: DramaDetailFragment,
    private val titleColor: Int,
    private val mediaInfo: MediaBean,
    private val shapeBuilder: ShapeDrawableBuilder,
    private val startColor: Int,
    private val bg: Int
) : () -> Unit {
    /**
     * Runs as the status bar callback. On a dark background the white tint already applied stays,
     * and only the tags and gradient change.
     */
    override fun invoke() {
        // 浅色背景时更新ActionBar颜色
        if (!isDarkBgColor) {
            fragment.getTitleLayout()?.setShowBackColor(titleColor)
            fragment.binding.tvTitle.setTextColor(titleColor)
            // A failure while setting the synopsis color is printed and skipped, so the update
            // status text is still tinted.
            try {
                fragment.binding.tvSynopsis.setContentTextColor(titleColor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            fragment.binding.tvUpdateStatus.setTextColor(titleColor)
        }

        // 更新标签颜色
        val textColor = if (isDarkBgColor) null else titleColor
        DramaDetailFragment.bindTags(fragment, mediaInfo, textColor)

        // 更新渐变背景
        shapeBuilder.setSolidGradientColors(startColor, bg)
        shapeBuilder.intoBackground()
    }
}
