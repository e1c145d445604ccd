package emoji

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import listeners.ResultListener

/** The emoji panel of the comment input; a tap hands the emoji's position to [listener]. */
class EmojiAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_emoji) {

    var listener: ResultListener? = null

    init {
        setOnItemClickListener { adapter, view, position -> listener?.onResult(adapter, view, position) }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.emoji_text, item)
    }
}
