/*
 * Binds answer rows into list items that show the avatar, name, time, like state and count, the
 * quoted content and the new reply. The caller fills the public items list and must notify the
 * adapter itself. Like taps report the row position through listener. Taps on the quoted content
 * and on reply pass the adapter, a code and the row model to DispatchClickListener and
 * ActionClickListener.
 */
package com.fenlator.mvc.mine.message.waqu

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.CommentedInfoBean
import app.ui.binders.ActionClickListener
import app.ui.binders.DispatchClickListener
import com.fenlator.R
import com.fenlator.databinding.ItemWaquV2AnswerBinding

class WaquV2AnswerAdapter(
    val listener: (Int) -> Unit,
    val onItemClick: (CommentedInfoBean) -> Unit,
    val onActionClick: (CommentedInfoBean) -> Unit
) : RecyclerView.Adapter<WaquV2AnswerAdapter.WaquV2AnswerViewHolder>() {
    /**
     * Shared mutable backing list; getItemCount and binding read it directly, so it must only
     * change together with a matching notify call.
     */
    val items = ArrayList<CommentedInfoBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaquV2AnswerViewHolder {
        val binding = ItemWaquV2AnswerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WaquV2AnswerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WaquV2AnswerViewHolder, position: Int) {
        val model = items[position]
        holder.binding.apply {
            answerAvatar.setDataSource(model.avatar)
            answerName.text = model.userName.orEmpty()
            // The creation time is formatted by MessageTimeFormatter.format2 with the item's
            // context.
            answerTime.text = MessageTimeFormatter.format2(root.context, model.createTime)
            // A null hasLiked is shown as not liked.
            val liked = model.hasLiked == true
            // One color drives both the icon tint and the count text, so the two always match the
            // like state.
            val likeColor =
                if (liked) ContextCompat.getColor(
                    root.context,
                    R.color.color_FC5959
                ) else
                    ContextCompat.getColor(
                        root.context,
                        R.color.color_B8B8B8
                    )
            answerLikeIcon.backgroundTintList = ColorStateList.valueOf(likeColor)
            answerLikeNum.setTextColor(likeColor)
            // A null count is treated as zero.
            val likeCount = model.likeCount ?: 0
            // A zero or negative count shows the message_action_zero string instead of a number;
            // for example, 0 gives that text and 3 gives "3".
            answerLikeNum.text = if (likeCount > 0) {
                likeCount.toString()
            } else {
                root.context.getString(R.string.message_action_zero)
            }
            // The quoted line is built from the format resource with the replied user's name and
            // the content, with nulls becoming empty strings.
            answerOldContent.text = root.context.getString(
                R.string.waqu_comment_content_format,
                model.replyUserName.orEmpty(),
                model.content.orEmpty()
            )
            answerNewContent.text = model.replyContent.orEmpty()
            // A tap on like reports the row position to the like listener.
            answerLike.setOnClickListener { listener(holder.bindingAdapterPosition) }
            // The click listeners are created again on every bind, so they always carry the model
            // currently shown in the row.
            answerOldContent.setOnClickListener(DispatchClickListener(this@WaquV2AnswerAdapter, 10, model))
            answerReply.setOnClickListener(ActionClickListener(this@WaquV2AnswerAdapter, 8, model))
        }
    }

    override fun getItemCount(): Int = items.size

    inner class WaquV2AnswerViewHolder(
        val binding: ItemWaquV2AnswerBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
