/*
 * Renders station messages as list rows that hold a time label, an avatar and one of three bodies
 * chosen by jumpType: text with optional images, a notice card or a banner. ListAdapter diffs
 * submitted lists with InnerMessageDiffCallback, matching rows by msgId. Each bind works out the
 * time label from the current clock, so the same message can show different text, or none, on
 * later binds. Row taps go through ActionClickListener with the adapter, a code and the item.
 */
package com.fenlator.mvc.mine.message.waqu

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatMediaItem
import app.network.auth.SpacingItemDecoration
import app.ui.binders.ActionClickListener
import com.fenlator.databinding.ItemWaquV2InnerMessageBinding
import com.fenlator.mvc.msg.adapter.ServiceChatMediaAdapter
import message.StationMsgVoPublicBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WaquV2InnerMessageAdapter(
    val onItemClick: (StationMsgVoPublicBean) -> Unit
) : ListAdapter<StationMsgVoPublicBean, WaquV2InnerMessageAdapter.InnerMessageViewHolder>(InnerMessageDiffCallback.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerMessageViewHolder {
        val binding = ItemWaquV2InnerMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return InnerMessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InnerMessageViewHolder, position: Int) {
        // getItem reads the list last submitted through submitList; this adapter holds no separate
        // copy.
        val item = getItem(position)
        holder.binding.apply {
            // A missing or non-positive timestamp hides the time label entirely.
            val createTime = item.createTimeStamp ?: 0L
            val timeFormatter = if (createTime > 0L) {
                // Times are formatted relative to a reference instant, the current time
                val now = System.currentTimeMillis()
                val current = Calendar.getInstance().apply {
                    time = Date(now)
                }
                val message = Calendar.getInstance().apply {
                    time = Date(createTime)
                }
                when {
                    // An earlier year than the reference shows the full date too.
                    // Same year as the reference and at least one day earlier in that year: show
                    // the full date. The day difference is only compared within the same year.
                    message.get(Calendar.YEAR) < current.get(Calendar.YEAR) ||
                        message.get(Calendar.YEAR) == current.get(Calendar.YEAR) &&
                        message.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR) <= -1 -> {
                        "yyyy\u5e74MM\u6708dd\u65e5"
                    }
                    // This case is reached only for the same day or a later day, for example at
                    // 09:15 a message from 09:00 shows "09:00:00", while one from 09:05 gets null
                    // and stays hidden. A future timestamp makes the difference negative and also
                    // hides the label.
                    now - createTime > 10 * 60 * 1000 -> {
                        "HH:mm:ss"
                    }
                    else -> null
                }
            } else {
                null
            }
            // The label is hidden when there is no pattern, and its text is cleared as well, so a
            // recycled row never shows an old time.
            innerTime.visibility = if (timeFormatter != null) View.VISIBLE else View.GONE
            innerTime.text = timeFormatter?.let {
                SimpleDateFormat(it, Locale.getDefault()).format(Date(createTime))
            } ?: ""
            innerAvatar.setDataSource(item.identityVo?.avatarUrl)
            // A null jumpType is treated as 0, and any value other than 0, 1 or 2 hides all three
            // bodies, leaving only the time and the avatar.
            val jumpType = item.jumpType ?: 0
            innerText.visibility = if (jumpType == 0) View.VISIBLE else View.GONE
            val hasImage = !item.picUrls.isNullOrEmpty()
            // Images show only for text messages that actually carry picture URLs.
            innerImage.visibility = if (jumpType == 0 && hasImage) View.VISIBLE else View.GONE
            innerNotice.visibility = if (jumpType == 1) View.VISIBLE else View.GONE
            innerBanner.visibility = if (jumpType == 2) View.VISIBLE else View.GONE
            val noticeVo = item.msgCardVo
            when (jumpType) {
                0 -> {
                    innerText.text = item.msgContent.orEmpty()
                    val images = item.picUrls.orEmpty()
                    // With no images nothing is pushed to the nested adapter, and it may still
                    // hold a previous row's items; those stay hidden only because the view's
                    // visibility is GONE.
                    if (images.isNotEmpty()) {
                        // A null layout manager marks a view that was never set up. The
                        // decoration, layout manager and adapter are added once per view, so
                        // rebinding a recycled row does not stack extra spacing decorations.
                        if (innerImage.layoutManager == null) {
                            innerImage.addItemDecoration(
                                SpacingItemDecoration(
                                    innerImage.context,
                                    1,
                                    24,
                                    false
                                )
                            )
                            innerImage.layoutManager = LinearLayoutManager(innerImage.context)
                            innerImage.adapter = ServiceChatMediaAdapter()
                        }
                        (innerImage.adapter as ServiceChatMediaAdapter).setItems(
                            images.map { ChatMediaItem(it, "", "", "") }
                        )
                    }
                }
                1 -> {
                    innerNoticeCover.setDataSource(noticeVo?.pic)
                    innerNoticeTitle.text = item.msgContent.orEmpty()
                    innerNoticeTag.text = noticeVo?.typeName.orEmpty()
                    // The tag tint is fixed and does not depend on the notice type.
                    innerNoticeTag.backgroundTintList = ColorStateList.valueOf(
                        Color.parseColor("#FFF5C96A")
                    )
                    innerNoticeText.text = noticeVo?.title.orEmpty()
                }
                2 -> {
                    innerBanner.aspectMode = 10001
                    innerBanner.setDataSource(noticeVo?.pic)
                }
            }
            // The listener is replaced on every bind, so it carries the item currently bound to
            // the row.
            root.setOnClickListener(ActionClickListener(this@WaquV2InnerMessageAdapter, 9, item))
        }
    }

    inner class InnerMessageViewHolder(
        val binding: ItemWaquV2InnerMessageBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows count as the same message when their msgId values are equal. A redraw happens only when
     * the bean's equals reports a difference, so fields that equals ignores will not trigger a
     * rebind.
     */
    class InnerMessageDiffCallback : DiffUtil.ItemCallback<StationMsgVoPublicBean>() {
        override fun areItemsTheSame(oldItem: StationMsgVoPublicBean, newItem: StationMsgVoPublicBean): Boolean {
            return oldItem.msgId == newItem.msgId
        }

        override fun areContentsTheSame(oldItem: StationMsgVoPublicBean, newItem: StationMsgVoPublicBean): Boolean {
            return oldItem == newItem
        }

        companion object {
            /**
             * A single shared callback instance, passed to the ListAdapter constructor.
             */
            val DIFF_CALLBACK = InnerMessageDiffCallback()
        }
    }
}
