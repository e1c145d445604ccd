/*
 * Binds one comment row: the author header, like state and count, content, time, the name with an
 * optional identity badge, and a preview of up to four replies. Clicks are wrapped in listener
 * objects that carry this binder, the comment and a code (3 for the like button, 7 for the
 * content, 8 for the reply count), so the handling runs elsewhere against the same binder. Rows
 * are recycled, so the name colour, badge, like count and reply block are each set both when their
 * data is present and when it is absent.
 */
package com.fenlator.mvc.drama.detail.item

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.ActionClickListener
import app.filter.DispatchClickListener
import app.listener.EventRouter
import app.ui.callback.SubItemAdapter
import app.ui2.ClickListener
import badge.UiUtils
import binder.ItemBinder
import holder.ViewBindingHolder
import com.fenlator.R
import com.fenlator.databinding.AdapterCommentListBinding
import com.fenlator.mvc.comment.CommentViewModel
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import decoration.GridSpacingItemDecoration
import model.CommentItem
import app.text.TextStyler

class DramaCommentAdapter(val context: FragmentActivity, val fragment: DramaDetailFragment, val dataBridge: EventRouter) : ItemBinder() {

    val tag = this::class.java.simpleName
    val commentHelper = CommentViewModel()
    var displayMode: Int = 1
    /**
     * Name colours are captured on the first bind, before any identity colouring, and later
     * restore rows that have no identity.
     */
    private var defaultNameColors: ColorStateList? = null

    /** The list adapter whose rows this binder fills. */
    val adapter get() = ownerAdapter

    override fun bind(holder: ViewBindingHolder, item: Any, i: Int) {
        // Holder and item are cast without checks; any other type throws ClassCastException.
        val binding = holder as AdapterCommentListBinding
        val commentItem = item as CommentItem

        binding.commHeader.setDataSource(commentItem.dataSource)

        //点赞
        binding.commLink.tag = commentItem.getLiked()
        // The button's tag carries the liked flag, which may be null.
        binding.commLink.setOnClickListener(DispatchClickListener(this, commentItem, i, 3))

        binding.commContent.text = commentItem.getContent()
        binding.commContent.setOnClickListener(ClickListener(this, 7, commentItem))

        binding.commTimer.text = commentItem.getTimeText()
        binding.commName.text = commentItem.getUserName()
        val nameColors = defaultNameColors ?: binding.commName.textColors.also { defaultNameColors = it }
        commentItem.getIdentity()?.let { user ->
            TextStyler.applyTextColor(binding.commName, user.toInt())
            UiUtils.setStatusStyle(user.toInt(), binding.commIdentity, null)
        }
        // A row without identity gets the default name colour back and no badge.
        if (commentItem.getIdentity() == null) {
            binding.commName.setTextColor(nameColors)
            binding.commIdentity.visibility = View.GONE
        }
        // Only an explicit true liked flag gets the primary colour; false or null shows gray, on
        // both the icon tint and the count.
        val colorId = if (commentItem.getLiked() == true) R.color.primary else R.color.gray
        val color = ContextCompat.getColor(context, colorId)
        binding.commLinkIcon.backgroundTintList = ColorStateList.valueOf(color)
        binding.commLinkNum.setTextColor(color)
        // The count shows only when it is positive; a null or 0 count hides it, e.g. a comment
        // with 0 likes shows the icon alone.
        val showLinkNum = commentItem.getLikeCount()?.let { it > 0 } ?: false
        binding.commLinkNum.visibility = if (showLinkNum) View.VISIBLE else View.GONE
        if (showLinkNum) binding.commLinkNum.text = commentItem.getLikeCount().toString()

        //展示子列表
        val displayList = commentItem.getSubItems()
        if (!displayList.isNullOrEmpty()) {
            binding.commItem.visibility = View.VISIBLE
            val recycler = binding.commItemList
            UiUtils.addItemDecorationOnce(recycler, GridSpacingItemDecoration(1, 8, false))

            // 注入 LayoutManager
            recycler.layoutManager = LinearLayoutManager(
                recycler.context, LinearLayoutManager.VERTICAL, false
            )
            // 注入子适配器
            val subAdapter = SubItemAdapter()
            recycler.adapter = subAdapter
            //绑定数据源，最多 4 条
            if (displayList.size >= 4) {
                subAdapter.setItems(displayList.subList(0, 4))
            } else {
                subAdapter.setItems(displayList)
            }
            // The label uses the full reply count and not the capped preview size: 6 replies show
            // 6 here but only 4 rows.
            binding.commListNum.text = context.getString(R.string.long_items, displayList.size)
            binding.commListNum.setOnClickListener(ActionClickListener(this, 8, commentItem))
        } else {
            binding.commItem.visibility = View.GONE
        }
    }


    /** Hears the row actions (10000: the comment's text was tapped); none while unset. */
    var actionListener: ActionListener? = null

    /** Told of an [action] on the comment [item], with the tapped [view]. */
    fun interface ActionListener {
        fun onItemAction(view: View, action: Int, item: CommentItem)
    }
}
