package emoji

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import listeners.ResultListener

/**
 * The emoji panel of the comment input; a tap hands the emoji's position to [listener] and the
 * emoji itself to [chooseEmojiListener].
 */
class EmojiAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_emoji) {

    var listener: ResultListener? = null

    /** Told of the tapped emoji. */
    var chooseEmojiListener: ((String) -> Unit)? = null

    /** The emojis shown; empty while the panel is hidden. */
    val emojis: List<String>
        get() = data

    init {
        setOnItemClickListener { adapter, view, position ->
            listener?.onResult(adapter, view, position)
            chooseEmojiListener?.invoke(data[position])
        }
    }

    /** Shows [emojis] in place of the ones before (an empty list hides the panel's rows). */
    fun setEmojis(emojis: List<String>) = setList(emojis)

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.emoji_text, item)
    }
}
