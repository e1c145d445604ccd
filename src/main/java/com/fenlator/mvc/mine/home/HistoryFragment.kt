/*
 * Shows the user's listening history as a list whose data source depends on two values: the
 * selected tab position (maxIndex) and the selected catalogue entry or folder mode (minIndex). Tab
 * 0 loads play history, tab 1 loads either subscriptions or a folder list, and tab 2 loads order
 * history. Every source ends up in the same record adapter through the observers set up in
 * createObserver. startLoadsData is the single entry point for loading, and it is driven by tab
 * and catalogue taps, pull-to-refresh, reaching the list's end, popup results and onResume. A
 * shared selection mode lets rows be checked and removed in bulk through a confirmation popup; a
 * single row can also be removed directly.
 */
package com.fenlator.mvc.mine.home

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.common.popup.FavoritesOperatePopup
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.FragmentHistoryBinding
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.home.bean.HomeNavListBean
import com.fenlator.mvc.mine.MineListenViewModel
import com.fenlator.utils.BusinessRouter
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import dagger.hilt.android.AndroidEntryPoint
import app.home.items.BookItemDelegate
import app.home.items.LibraryBookDelegate
import app.home.items.NavItemDelegate
import badge.UiUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.request
import com.fenlator.mvc.mine.ListenHistoryRequest
import com.fenlator.mvc.mine.ListenOrderHistoryRequest
import com.fenlator.mvc.mine.RemoveListenHistoryRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import swipe.SwipeDeleteCallback
import app.network.auth.TipsPopupStyle
import app.network.auth.SpacingItemDecoration

@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment<BaseViewModel, FragmentHistoryBinding>(), View.OnClickListener {

    /**
     * Log tag used by the record click handlers.
     */
    private val TAG = HistoryFragment::class.simpleName

    /**
     * Constructed directly instead of through a delegate, so each fragment instance gets its own
     * instance; its LiveData fields carry the history, folder, order and status results.
     */
    private val listenRequest = MineListenViewModel()
    /**
     * Fragment-scoped view model that supplies the catalogue entries and the subscription rows.
     */
    private val v3ViewModel: WaquV2ListenV3ViewModel by viewModels()
    private val catalogueAdapter = NavItemDelegate()
    val listenRecordAdapter = LibraryBookDelegate()
    val listenFolderAdapter = BookItemDelegate()

    /**
     * Catalogue position used as the request filter; switchMode resets it to 0, and
     * choiceFolder(true) sets it to -1 to mean folder mode.
     */
    private var minIndex = 1
    /**
     * Page being requested; reset to 1 on refresh and incremented for each load-more.
     */
    var pageNum = 1
    private var pageSize = 30
    /**
     * Position of the selected tab; startLoadsData switches on it to pick the data source.
     */
    private var maxIndex = 0
    /**
     * Non-null only while the create popup is open; onClick uses this to stop a second copy from
     * opening.
     */
    private var favoritesOperatePopup: FavoritesOperatePopup? = null
    /**
     * Non-null only while the delete confirmation is open, for the same reason.
     */
    private var simpleTipsPopup: SimpleTipsPopup? = null

    private var callback: SwipeDeleteCallback? = null



    /**
     * Loads one page for the current tab. A refresh first clears the list views and adapter data,
     * so rows from the previous source do not stay under the new result.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun startLoadsData(isRefresh: Boolean) {
        if (isRefresh) pageNum = 1 else pageNum++
        if (isRefresh) {
            mDatabind?.listenList?.removeAllViews()
            listenRecordAdapter.data.clear()
            listenRecordAdapter.notifyDataSetChanged()
        }
        // Tab positions other than 0, 1 and 2 issue no request.
        when (maxIndex) {
            // This request carries minIndex and the fixed values 1 and 30 rather than pageNum and
            // pageSize, and its rows are applied with refresh set to true.
            0 -> listenRequest.request(ListenHistoryRequest(minIndex, 1, 30, null), listenRequest.homeListLiveData)
            // Example: catalogue position 2 gives index 2, while 0 or 5 gives null (no filter);
            // only -1 switches to the folder list.
            1 -> if (minIndex != -1) {
               val index = if (minIndex in 1..3) minIndex else null
                v3ViewModel.loadSubscriptions(index, pageNum, pageSize, sourceParityEnabled = false)
            } else {
                listenRequest.loadFolderCompatList(pageNum, pageSize)
            }
            // Order history passes the tab position itself together with the paging values.
            2 -> listenRequest.request(ListenOrderHistoryRequest(maxIndex, 1, 0, pageNum, pageSize, null), listenRequest.orderHistoryLiveData)
        }
    }

    /**
     * On a tab change, stores the position, reconfigures the folder row, and reloads page 1.
     */
    private val selectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            //选中
            maxIndex = tab.position
            switchMode(tab.position)
            startLoadsData(isRefresh = true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun switchMode(index: Int) {
        // minIndex is reset first. For index 1, choiceFolder(true) then overwrites it with -1, so
        // that tab starts in folder mode and loads through listenRequest.loadFolderCompatList.
        minIndex = 0
        // The folder row is shown only for tab 1.
        when (index) {
            1 -> {
                mDatabind?.listenFolder?.visibility = View.VISIBLE
                choiceFolder(true)
            }
            2 -> mDatabind?.listenFolder?.visibility = View.GONE
            else -> mDatabind?.listenFolder?.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        // Rebuilds the catalogue. A selected history entry comes first, followed by either the
        // fetched folders or, when none arrive, three fixed entries with ids 1 to 3.
        v3ViewModel.navList.observe(this) {
            val folders = (it as? List<HomeNavListBean>).orEmpty()
            val s = mutableListOf(HomeNavListBean(getString(R.string.nav_play_history), "0", true))
            if (folders.isEmpty()) {
                s.add(HomeNavListBean(getString(R.string.nav_play_record), "1", isSelected = false))
                s.add(HomeNavListBean(getString(R.string.nav_play_listen), "2", isSelected = false))
                s.add(HomeNavListBean(getString(R.string.nav_play_order), "3", isSelected = false))
            } else {
                s.addAll(folders)
            }

            catalogueAdapter.setList(s)
        }
        // The flag is kept on the view model, so recreating the observers while that view model
        // lives does not fetch the nav list again.
        if (!v3ViewModel.navRequested) {
            v3ViewModel.navRequested = true
            v3ViewModel.loadHomeNav(false)
        }

        // Results that are not a HomeListBean are ignored. Each observer reattaches
        // listenRecordAdapter before filling it.
        listenRequest.homeListLiveData.observe(this) { state ->
            parseState(state!!) { s ->
                val result = s as? HomeListBean ?: return@parseState
                mDatabind?.listenList?.adapter = listenRecordAdapter
                UiUtils.refreshListData(listenRecordAdapter, result.rows, -1, true)
            }
        }
        listenRequest.statusLiveData.observe(this) { state ->
            parseState(state!!) { }
        }
        // Filled by listenRequest.loadFolderCompatList, which is used both by folder mode in tab 1
        // and by the create popup's result.
        listenRequest.folderListLiveData.observe(this) { state ->
            parseState(state!!) { s ->
                val result = s as? HomeListBean ?: return@parseState
                mDatabind?.listenList?.adapter = listenRecordAdapter
                UiUtils.refreshListData(listenRecordAdapter, result.rows, -1, true)
            }
        }
        v3ViewModel.subscriptions.observe(this) { bean ->
            mDatabind?.listenList?.adapter = listenRecordAdapter
            // Like the order history one, unlike the others (always true), this one passes pageNum
            // == 1, so only the first page of this source is loaded the same way as a refresh.
            UiUtils.refreshListData(listenRecordAdapter, bean.rows, -1, pageNum == 1)
        }
        // Order history is shown for whichever page arrives; only pageNum 1 is passed as a
        // refresh.
        listenRequest.orderHistoryLiveData.observe(this) { state ->
            parseState(state!!) { s ->
                val result = s as? HomeListBean ?: return@parseState
                mDatabind?.listenList?.adapter = listenRecordAdapter
                UiUtils.refreshListData(listenRecordAdapter, result.rows, -1, pageNum == 1)
            }
        }
        listenRequest.statusLiveData.observe(this) { state ->
            parseState(state!!) { }
        }
    }

    /**
     * Wires both lists, their click listeners and the six header buttons, then starts in tab 0
     * mode and loads page 1.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind?.listenCatalogue?.addItemDecoration(SpacingItemDecoration(context, 0, 12, false))
        mDatabind?.listenCatalogue?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mDatabind?.listenCatalogue?.adapter = catalogueAdapter
        catalogueAdapter.setOnItemChildClickListener(catalogueListener)
        mDatabind?.listenList?.addItemDecoration(SpacingItemDecoration(context, 1, 12, false))
        mDatabind?.listenList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Scroll changes drive paging through dispatchScrollChange.
        mDatabind?.listenList?.setOnScrollChangeListener(changeListener)
        listenRecordAdapter.apply {
            setOnItemChildClickListener(recordListener)
            setEmptyView(R.layout.footer_title_custom)
            setOnItemClickListener { adapter, view, position ->
                dispatchRecordItemClick(adapter, view, position)
            }
        }
        listenFolderAdapter.apply {
            setOnItemChildClickListener(folderListener)
            setEmptyView(R.layout.footer_title_custom)
        }
        mDatabind?.listenSearch?.setOnClickListener(this@HistoryFragment)
        mDatabind?.listenFolderKeys?.setOnClickListener(this@HistoryFragment)
        mDatabind?.listenCheckbox?.setOnClickListener(this@HistoryFragment)
        mDatabind?.listenSelectedCheck?.setOnClickListener(this@HistoryFragment)
        mDatabind?.listenSelectedDelete?.setOnClickListener(this@HistoryFragment)
        mDatabind?.listenAdd?.setOnClickListener(this@HistoryFragment)
        switchMode(0)
        startLoadsData(isRefresh = true)
        mDatabind?.listenRefresh?.setOnRefreshListener {
            dispatchRefresh()
        }
    }

    private val changeListener = View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        dispatchScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    private val catalogueListener = OnItemChildClickListener { adapter, itemView, position ->
        dispatchCatalogueItemClick(adapter, itemView, position)
    }

    private val recordListener = OnItemChildClickListener { adapter, itemView, position ->
        dispatchRecordChildClick(adapter, itemView, position)
    }

    private val folderListener = OnItemChildClickListener { adapter, itemView, position ->
        dispatchFolderItemClick(adapter, itemView, position)
    }

    /**
     * Hides the spinner immediately, without waiting for data, and then reloads page 1.
     */
    private fun dispatchRefresh() {
        //刷新数据
        mDatabind?.listenRefresh?.isRefreshing = false
        startLoadsData(isRefresh = true)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        when (v) {
            mDatabind?.listenSearch -> {

            }
            mDatabind?.listenCheckbox -> {
                // 显示收藏选项
                hideFavoritesSelected()
            }
            // Select all: each loaded row takes the header checkbox's state.
            mDatabind?.listenSelectedCheck -> {
                // 全选
                val checked = mDatabind?.listenSelectedCheck?.isChecked == true
                (listenRecordAdapter.data as MutableList<HomeInfoBean>).forEach {
                    it.isSelected = checked
                }
                listenRecordAdapter.notifyDataSetChanged()
            }
            // Opens the confirmation popup only if one is not already showing; the actual deletion
            // happens in dispatchSimpleTipsResult.
            mDatabind?.listenSelectedDelete -> {
                // 删除
                if (simpleTipsPopup == null) openSimpleTipsPopup()
            }
            mDatabind?.listenFolderKeys -> {
                // 目录导航点击
                choiceFolder(true)
            }
            mDatabind?.listenAdd -> {
               // 创建选择
                if (favoritesOperatePopup == null) openFavoritesCreatePopup()
            }
        }
    }

    /**
     * Loads the next page whenever a scroll event finds that the list can no longer move down.
     * Each such event increments pageNum again.
     */
    fun dispatchScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // 列表无法继续向下滚动时加载下一页
        val canLoadMore = mDatabind?.listenList?.canScrollVertically(1)!!
        if (!canLoadMore) {
            startLoadsData(isRefresh = false)
        }
    }

    /**
     * The catalogue position becomes minIndex. For example, tapping the third entry sets 2, which
     * startLoadsData passes on as the filter.
     */
    private fun dispatchCatalogueItemClick(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        minIndex = position
        //更新选择标签
        (catalogueAdapter.data as MutableList<HomeNavListBean>).forEach { it.isSelected = false }
        (catalogueAdapter.data as MutableList<HomeNavListBean>)[position].isSelected = true
        catalogueAdapter.notifyDataSetChanged()
        // Only swaps the arrow icon; minIndex keeps the position set above, which leaves folder
        // mode.
        choiceFolder(false)
        startLoadsData(isRefresh = true)
    }

    private fun dispatchRecordChildClick(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        Log.i(TAG, "recordListener: 点击事件触发, viewId: ${itemView.id}, position: $position")
        Log.i(TAG, "R.id.record_main = ${R.id.record_main}")
        Log.i(TAG, "R.id.record_check = ${R.id.record_check}")
        Log.i(TAG, "R.id.record_delete = ${R.id.record_delete}")
        // The row is read before any removal below, so the delete branch still has its businessId.
        val itemBean = (listenRecordAdapter.data as MutableList<HomeInfoBean>)[position]
        when (itemView.id) {
            R.id.ll_clickable_root, R.id.tvContinue -> {
                Log.i(TAG, "点击了 record_main, businessId: ${itemBean.businessId}")
                // 点击跳转播放
                BusinessRouter.startPlay(
                    requireContext(),
                    routeBusinessType(itemBean.businessType),
                    itemBean.businessId
                )
            }
            R.id.checkBox -> {
                Log.i(TAG, "点击了 record_check")
                itemBean.isSelected = !itemBean.isSelected
                listenRecordAdapter.notifyItemChanged(position)
            }
            R.id.record_delete -> {
                // 删除此记录
                Log.i(TAG, "点击了 record_delete")
                // The row is removed locally first, and the server request is sent without waiting
                // for it; a row with no businessId is removed only from the list.
                listenRecordAdapter.data.removeAt(position)
                listenRecordAdapter.notifyItemRemoved(position)
                val itemId = itemBean.businessId?.toLong()
                if (itemId != null) {
                    listenRequest.request(RemoveListenHistoryRequest(listOf(itemId), null), listenRequest.statusLiveData)
                }
            }
            else -> {
                // 点击的未知的其他视图
                Log.i(TAG, "点击了其他 View, id: ${itemView.id}")
            }
        }
    }

    // 点击删除按钮弹出提示
    @SuppressLint("NotifyDataSetChanged")
    private fun openSimpleTipsPopup() {
        // Confirmation popup for bulk deletion; touching outside does not close it, so a result
        // comes only from its buttons.
        val popup = SimpleTipsPopup(
            requireContext(),
            getString(R.string.record_delete_tips),
            TipsPopupStyle.CONFIRM
        )
        popup.applyLeftColor()
        popup.setRightTextColor("#FF669692")
        simpleTipsPopup = popup
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(false)
            .asCustom(simpleTipsPopup)
            .show()
        // The listener is attached after show(), and the !! relies on the field that was set just
        // above.
        simpleTipsPopup!!.setOnPopupClickListener { tipsPopup, type, view, data ->
            dispatchSimpleTipsResult(tipsPopup, type, view, data)
        }
    }

    private fun dispatchSimpleTipsResult(popup: BasePopupView, type: Int, view: View?, data: Any?) {
        // The field is cleared for any result, so the popup can be opened again afterwards.
        simpleTipsPopup = null
        when (type) {
            // Toggles selection mode, then removes every selected row through the iterator so the
            // list can shrink while it is being walked. All of their ids go out in one request,
            // which is sent even when the list is empty.
            100002 -> {
                // 点击确认删除收藏记录
                hideFavoritesSelected()
                val list = mutableListOf<Long>()
                (listenRecordAdapter.data as MutableList<HomeInfoBean>).run {
                    val iterator = iterator()
                    while (iterator.hasNext()) {
                        val it = iterator.next()
                        if (it.isSelected) {
                            iterator.remove()
                            // The !! throws if a selected row has no businessId.
                            list.add(it.businessId!!)
                        }
                    }
                }
                listenRecordAdapter.notifyDataSetChanged()
                listenRequest.request(RemoveListenHistoryRequest(list, null), listenRequest.statusLiveData)
            }
            else -> return
        }
    }

    /**
     * A row tap plays the item only outside selection mode; while checkboxes are showing, the tap
     * does nothing here.
     */
    private fun dispatchRecordItemClick(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        Log.i(TAG, "整个item被点击, position: $position")
        val itemBean = (listenRecordAdapter.data as MutableList<HomeInfoBean>)[position]
        if (!itemBean.isShowCheckBox) {
            // 非收藏状态，点击跳转播放
            BusinessRouter.startPlay(
                requireContext(),
                routeBusinessType(itemBean.businessType),
                itemBean.businessId
            )
        }
    }

    /**
     * Picks the type to play: the item's own type when positive, otherwise minIndex when it is 1
     * to 3, otherwise 1. Examples: type 5 gives 5; type 0 with minIndex 2 gives 2; type 0 with
     * minIndex -1 gives 1.
     */
    private fun routeBusinessType(itemBusinessType: Int): Int {
        return itemBusinessType.takeIf { it > 0 }
            ?: minIndex.takeIf { it in 1..3 } ?: 1
    }

    private fun dispatchFolderItemClick(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        val itemBean = listenFolderAdapter.data[position]

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun choiceFolder(isOpen: Boolean) {
        if (isOpen) {
            // -1 marks folder mode, and startLoadsData routes it to
            // listenRequest.loadFolderCompatList. The first catalogue entry is deselected, guarded for
            // when the list has not arrived yet.
            minIndex = -1
            mDatabind?.listenFolderKeys?.setBackgroundResource(R.drawable.ic_fly_down)
            if (catalogueAdapter.data.isNotEmpty()) {
                (catalogueAdapter.data as MutableList<HomeNavListBean>)[0].isSelected = false
                catalogueAdapter.notifyDataSetChanged()
            }
        } else {
            // Closing only changes the icon; minIndex is left as the caller set it.
            mDatabind?.listenFolderKeys?.setBackgroundResource(R.drawable.ic_fly_top)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun hideFavoritesSelected() {
        // 显示收藏选项 选中状态取反
        mDatabind?.listenSelected?.visibility = if (mDatabind?.listenSelected?.visibility == View.GONE) View.VISIBLE else View.GONE
        (listenRecordAdapter.data as MutableList<HomeInfoBean>).forEach {
            // Every loaded row follows the bar's visibility, which is the state
            // dispatchRecordItemClick checks before playing.
            it.isShowCheckBox = mDatabind?.listenSelected?.visibility == View.VISIBLE
        }
        listenRecordAdapter.notifyDataSetChanged()
    }

    override fun layoutId() = R.layout.fragment_history

    private fun openFavoritesCreatePopup() {
        // Same one-at-a-time guard as the delete popup: the field is set here and cleared in
        // dispatchFavoritesPopupResult.
        favoritesOperatePopup = FavoritesOperatePopup(
            requireContext(),
            0,
            0L
        )
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(false)
            .asCustom(favoritesOperatePopup)
            .show()
        favoritesOperatePopup!!.setOnPopupClickListener { popup, type, view, data ->
            dispatchFavoritesPopupResult(popup, type, view, data)
        }
    }

    private fun dispatchFavoritesPopupResult(popup: BasePopupView, type: Int, view: View?, data: Any?) {
        // Cleared before the type check, so dismissing the popup also allows it to be reopened.
        favoritesOperatePopup = null
        when (type) {
            10000001 -> {
                // After this result, the folder list is reloaded from page 1 and pageNum is reset
                // to match.
                pageNum = 1
                listenRequest.loadFolderCompatList(1, pageSize)
            }
            else -> return
        }
    }

    /**
     * Reloads page 1 each time the fragment resumes, on top of the load that initView starts.
     */
    override fun onResume() {
        super.onResume()
        startLoadsData(isRefresh = true)
    }

    companion object {
        /**
         * Static access to the pull-to-refresh path for a given fragment.
         */
        fun dispatchRefresh(fragment: HistoryFragment) = fragment.dispatchRefresh()

        /** The delete tips popup's result, as the shared popup dispatcher hands it over. */
        @JvmStatic
        fun dispatchSimpleTipsResult(fragment: HistoryFragment, popup: BasePopupView, type: Int, view: View?, data: Any?) =
            fragment.dispatchSimpleTipsResult(popup, type, view, data)

        /**
         * Forwards a whole-row tap to the fragment's private row handler, so the selection-mode
         * check still applies.
         */
        fun onHistoryItemClick(fragment: HistoryFragment, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) =
            fragment.dispatchRecordItemClick(adapter, view, position)

        /** A tap on a child view of a history record row, as the record list's own listener takes it. */
        fun onItemChildClick(fragment: HistoryFragment, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) =
            fragment.recordListener.onItemChildClick(adapter, view, position)
    }

    /** Row actions of the history list, handed to HistoryBinder. */
    interface ClickProxy
}
