/*
 * Renders one search-result row for a playlist-like media item: cover, title with the search
 * keyword highlighted, a short synopsis, an optional level badge and a " · "-joined info line. The
 * host sets keywords and cachedLevel before rows bind, because bind reads both on every call. The
 * item's businessType, or cachedLevel when that is out of range, picks the badge style, the type
 * text and which family of status strings is used. The chapter count chosen from updateStatus and
 * then the business type together select the status text.
 */
package com.fenlator.mvc.search.medialist

import top.lanrolia.common.widget.appendStyle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.view.isVisible
import app.media2.MediaBean
import app.util.AppUtils
import binder.ItemBinder
import holder.ViewBindingHolder
import com.fenlator.R
import com.fenlator.databinding.ItemSearchPlaylistBinding
import com.fenlator.utils.RoundedCornersConfig
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import app.text.TextStyler
import top.lanrolia.common.ext.loadRoundedImage

class SearchPlaylistBinder(
    val clickHandler: (MediaBean) -> Unit,
) : ItemBinder() {

    /**
     * Text to highlight inside titles; when empty, titles are shown unstyled.
     */
    var keywords: String = ""
    /**
     * Fallback business type used when the item's own value is outside 1..3, and also the gate for
     * showing the level badge.
     */
    var cachedLevel: Int? = null

    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        holder as ItemSearchPlaylistBinding
        item as MediaBean

        holder.rootLayout.setOnClickListener { clickHandler(item) }

        // 封面
        holder.coverImage.loadRoundedImage(item.coverImgUrl, RoundedCornersConfig(SizeUtils.dp2px(4f)))

        // 名称 + 搜索关键词高亮
        holder.titleText.text = item.name?.let { name ->
            val context = holder.root.context
            // A null name leaves the title null, and an empty name or empty keywords returns the
            // name unchanged.
            if (name.isNotEmpty() && keywords.isNotEmpty()) {
                // The split is exact and case-sensitive, and the keyword is restored between
                // pieces: "abcab" with "ab" gives ["", "c", ""], rebuilt as styled "ab", "c",
                // styled "ab".
                val parts = name.split(keywords)
                val builder = SpannableStringBuilder()
                parts.forEachIndexed { index, part ->
                    builder.append(part)
                    // 在相邻片段之间补回高亮的关键词
                    if (index < parts.size - 1) {
                        builder.appendStyle(
                            keywords,
                            ContextCompat.getColor(context, 2131099944),
                        )
                    }
                }
                // Copies the builder into an immutable spanned text before it goes to the view.
                SpannedString(builder)
            } else {
                name
            }
        }

        // 专辑简介
        val synopsis = item.synopsis?.takeIf { it.isNotBlank() }
            ?: item.labelList?.take(2)?.joinToString(" · ") ?: ""
        holder.authorText.text = synopsis

        // 等级：优先用当前数据 businessType（有效值 1/2/3），否则用 cachedLevel
        val effectiveBusinessType = when {
            (item.businessType in 1..3) -> item.businessType
            (cachedLevel in 1..3) -> cachedLevel
            else -> null
        }
        // The badge shows only when cachedLevel is exactly 0 and the item's own businessType is in
        // 1..3, since 0 never supplies the fallback.
        val showLevel = cachedLevel != null && cachedLevel == 0 && effectiveBusinessType != null
        holder.levelText.isVisible = showLevel
        // The style is applied even when the badge is hidden, so a recycled view keeps a matching
        // look.
        effectiveBusinessType?.let { TextStyler.setBadgeStyle(holder.levelText, it) }

        // 体裁 + 更新状态
        val effectiveBid = item.businessId
        val typeStr = AppUtils.getDownloadProgressText(
            holder.root.context,
            effectiveBusinessType,
            effectiveBid,
        )

        val context = holder.root.context
        val updateStatus = item.updateStatus
        // Status 1 prefers totalChapterNum, status 0 prefers the last chapter number, and any
        // other status uses only the total; values whose toInt() is not positive count as missing.
        val rawNumStr = when (updateStatus) {
            1 -> item.totalChapterNum?.takeIf { it.toInt() > 0 }
                ?: item.lastChapterVo?.lastChapterNum?.takeIf { it.toInt() > 0 }
            0 -> item.lastChapterVo?.lastChapterNum?.takeIf { it.toInt() > 0 }
                ?: item.totalChapterNum?.takeIf { it.toInt() > 0 }
            else -> item.totalChapterNum?.takeIf { it.toInt() > 0 }
        }

        // Without a usable count only statuses 1 and 0 get a label, and any other status yields
        // null, which drops out of the info line.
        val statusStr = if (rawNumStr == null) {
            when (updateStatus) {
                1 -> context.getString(R.string.update_status_completed)
                0 -> context.getString(R.string.update_status_updating)
                else -> null
            }
        } else when (effectiveBusinessType) {
            // Business type 1 uses the novel strings, and every other type, null included, uses
            // the collection strings.
            1 -> when (updateStatus) {
                1 -> context.getString(R.string.update_status_completed_novel, rawNumStr)
                0 -> context.getString(R.string.update_status_novel_to_number, rawNumStr)
                else -> context.getString(R.string.status_novel_to_number_complete, rawNumStr)
            }
            else -> when (updateStatus) {
                1 -> context.getString(R.string.update_status_completed_collect, rawNumStr)
                0 -> context.getString(R.string.update_status_number_to_collect, rawNumStr)
                else -> context.getString(R.string.update_status_album, rawNumStr)
            }
        }

        val tagStr = item.categoryName?.takeIf { it.isNotBlank() }
        // Null parts are skipped, so typeStr "X", no status and tag "Y" give "X · Y".
        holder.infoText.setText(listOfNotNull(typeStr, statusStr, tagStr).joinToString(" · "))
    }

    /** A tapped row's item goes to [clickHandler]. */
    val onItemClick: (MediaBean) -> Unit
        get() = clickHandler
}
