package binder

import android.graphics.Typeface
import android.widget.TextView
import app.notice2.NoticeBean
import com.fenlator.R
import holder.ViewBindingHolder
import callback.ItemClickListener

/** Binds one notice row (item_notice): title, synopsis and time; unread titles are bold. A tap goes to the listener. */
class ListItemHandler(val listener: ItemClickListener<NoticeBean>) : ItemBinder() {
    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        val bean = item as NoticeBean
        val root = holder.root
        root.findViewById<TextView>(R.id.notice_item_title).apply {
            text = bean.noticeTitle ?: ""
            typeface = if (bean.isRead.toBoolean()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        }
        root.findViewById<TextView>(R.id.notice_item_content).text = bean.synopsis ?: ""
        root.findViewById<TextView>(R.id.notice_item_time).text = bean.createTime ?: ""
        root.setOnClickListener { listener.onItemClick(position, bean) }
    }
}
