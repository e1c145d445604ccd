/*
 * Binds AppMenuVoPublicBean menu entries into item_home_menu rows, using either a full-width look
 * or a compact square look fixed at construction. convert shows one of two sub-layouts and fills
 * in its icon and title. bindIcon prefers a remote icon URL and otherwise maps a key to a bundled
 * drawable. Clicks can be debounced, and updateData refreshes this section together with another
 * one.
 */
package com.fenlator.mvc.mine.home

import adapter.BaseItemAdapter
import android.view.View
import android.view.ViewGroup
import app.common.CommonUtils
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.FrameLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.widget.view.ImageView
import menu.AppMenuVoPublicBean

class MineSectionProvider(
    // 0: full-width row layout, otherwise the compact square layout
    val layoutType: Int
) : BaseItemAdapter<Any, BaseViewHolder>(
    R.layout.item_home_menu
) {

    companion object {
        @JvmStatic
        fun bindIcon(imageView: ImageView, data: AppMenuVoPublicBean) {
            // Clears any color filter and redraws before loading, so a recycled view keeps no tint
            // from an earlier bind.
            imageView.bitmapPaint.colorFilter = null
            imageView.refreshView()

            // Blank URLs count as absent; for example, "  " trims to empty and falls through to
            // the drawable lookup.
            val iconUrl = data.iconUrl?.trim().orEmpty()
            if (iconUrl.isNotEmpty()) {
                imageView.setDataSource(iconUrl)
                return
            }

            // iconKey takes priority over code whenever it is non-null; an unmatched or null key
            // gets the default drawable.
            val iconRes = when (data.iconKey ?: data.code) {
                "history", "history_log" -> R.drawable.ic_history
                "coupon" -> R.drawable.ic_coupon
                "customer_service", "service" -> R.drawable.ic_service
                "feedback" -> R.drawable.ic_suggest
                "qq" -> R.drawable.ic_qq
                "invite" -> R.drawable.ic_member
                "msg_center", "message" -> R.drawable.ic_notice
                "activity", "activity_center" -> R.drawable.ic_helper
                else -> R.drawable.ico_default_480_700_1
            }
            imageView.setDataSource(iconRes)
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: Any
    ) {
        val data = item as AppMenuVoPublicBean
        val container = holder.getView<FrameLayout>(R.id.section_container)
        // Each branch shows one sub-layout and hides the other, because a recycled holder may
        // still be in either state.
        if (layoutType == 0) {
            holder.setGone(R.id.data_vip, false)
            holder.setGone(R.id.data_square, true)
            // Layout params are replaced on every bind: match-parent width here, wrap-content in
            // the square branch.
            container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bindIcon(holder.getView(R.id.vip_home_icon), data)
            holder.setText(R.id.vip_home_title_text, data.name.orEmpty())
        } else {
            holder.setGone(R.id.data_vip, true)
            holder.setGone(R.id.data_square, false)
            container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bindIcon(holder.getView(R.id.data_square_icon), data)
            holder.setText(R.id.data_square_title_text, data.name.orEmpty())
        }
    }

    /** Item clicks with the tapped item; a repeat inside the app's rapid-click window is dropped. */
    fun setOnItemDebouncedListener(listener: (BaseQuickAdapter<*, *>, View, Int, Any?) -> Unit) {
        // The wrapped listener gets adapter.getItem(position) as its fourth argument; clicks
        // flagged by CommonUtils.isRapidClick never reach it.
        setOnItemClickListener { adapter, view, position ->
            if (!CommonUtils.isRapidClick()) listener(adapter, view, position, adapter.getItem(position))
        }
    }

    /** Rebinds this section and [other] once [list] is done with its current layout pass. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun updateData(other: MineSectionProvider, list: RecyclerView) {
        // Both sections are notified in the same posted task, so neither redraws with new data
        // while the other is still stale.
        list.post {
            notifyDataSetChanged()
            other.notifyDataSetChanged()
        }
    }
}
