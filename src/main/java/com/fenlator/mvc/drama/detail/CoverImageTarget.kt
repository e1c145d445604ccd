/*
 * Receives the cover bitmap loaded by MediaInfoCollector and hands it to Palette, which reports
 * asynchronously to a PaletteColorListener built from the same fragment, media data and header
 * shape builder. Clearing and failure do nothing, so a failed load leaves the header colors
 * unchanged.
 */
package com.fenlator.mvc.drama.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.palette.graphics.Palette
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.media2.MediaBean
import com.hjq.shape.builder.ShapeDrawableBuilder

/**
 * 封面图片加载目标
 *
 * 作用：加载封面图片后提取颜色，应用渐变背景
 *
 * @param fragment Fragment引用
 * @param mediaInfo 影视详情数据
 * @param shapeBuilder 形状构建器
 */
class CoverImageTarget(
    private val fragment: DramaDetailFragment,
    private val mediaInfo: MediaBean,
    private val shapeBuilder: ShapeDrawableBuilder
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 提取Palette颜色
        Palette.Builder(resource).generate(PaletteColorListener(fragment, mediaInfo, shapeBuilder))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }
}
