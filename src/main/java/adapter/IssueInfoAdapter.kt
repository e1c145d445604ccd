package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeItem

/**
 * The help centre's article list: each row shows an article's title and summary. The screen passes
 * 0 as the second argument; nothing here reads it.
 */
class IssueInfoAdapter(layoutResId: Int, @Suppress("UNUSED_PARAMETER") mode: Int) :
    BaseQuickAdapter<CustomerServiceKnowledgeItem, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CustomerServiceKnowledgeItem) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_desc, item.summary)
    }
}
