package com.fenlator.mvp.viewbinder.find

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.fenlator.R
import com.fenlator.mvp.model.bean.DramaPageBean

/**
 * A page of dramas shown as a three-column grid; scrolling to its end asks [loader] for the next
 * page (page number, page size).
 */
class PagingController(
    @JvmField val loader: (Int, Int) -> Unit,
) : ItemViewBinder<DramaPageBean, PagingController.PagingState>() {

    @JvmField val tag: String? = PagingController::class.simpleName

    /** The grid of one page row, and the page it shows and whether more follow. */
    class PagingState(view: View, val cards: FindViewBinder2.DramaCardAdapter) : RecyclerView.ViewHolder(view) {
        @JvmField var page: Int = 0
        @JvmField var hasMore: Boolean = true
        val recyclerView: RecyclerView = view.findViewById(R.id.find_drama_list)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PagingState {
        val state = PagingState(inflater.inflate(R.layout.item_find_drama_list, parent, false), FindViewBinder2.DramaCardAdapter {})
        val manager = GridLayoutManager(parent.context, 3)
        manager.spanSizeLookup = SingleSpanSizeLookup()
        state.recyclerView.layoutManager = manager
        state.recyclerView.adapter = state.cards
        state.recyclerView.addOnScrollListener(GridLoadMoreHandler(state, this, manager))
        return state
    }

    override fun onBindViewHolder(holder: PagingState, item: DramaPageBean) {
        holder.page = item.curPage
        holder.hasMore = !item.over
        holder.cards.dramas = item.rows
        holder.cards.refresh()
    }
}
