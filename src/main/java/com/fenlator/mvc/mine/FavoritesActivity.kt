/*
 * Shows one favorites folder's records as a paged list, filtered by a row of catalogue tabs, with
 * selection, removal and folder actions. loadFavorites sends page requests through
 * FavoritesRequest, and the observers set up in createObserver receive the results. Those results
 * update the paging flags (pageNum, loading, endReached, reloadPending) and the record adapter.
 * Removals change the adapter first and then ask the server, reloading page one unless it
 * confirms. The more menu opens a select popup that leads to the folder operate popup or a delete
 * confirmation, and the companion object exposes these same handlers as static entry points that
 * take the activity.
 */
package com.fenlator.mvc.mine

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.common.popup.FavoritesOperatePopup
import com.fenlator.common.popup.SimpleSelectPopup
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.ActivityFavoritesBinding
import com.fenlator.mvc.favorite.compat.DeleteFolderBlock
import com.fenlator.mvc.favorite.compat.FavoritesRequest
import com.fenlator.mvc.favorite.compat.LoadFavoritesBlock
import com.fenlator.mvc.favorite.compat.RemoveFavoritesBlock
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.home.bean.HomeNavListBean
import com.fenlator.mvc.mine.home.LoadCatalogueBlock
import com.fenlator.mvc.mine.home.MineHomeViewModel
import com.fenlator.utils.DetailRouter
import favoriteadapter.CatalogueAdapter
import favoriteadapter.RecordAdapter
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import badge.UiUtils
import app.popup.core.PopupConfig
import androidx.lifecycle.viewModelScope
import resource.ResourceState
import app.network.auth.SpacingItemDecoration
import app.network.auth.TipsPopupStyle

/**
 * Also serves as the click listener for the more button, the selection toggle, the select-all box
 * and the delete button, all dispatched in onClick.
 */
class FavoritesActivity: BaseActivityV2<BaseViewModel, ActivityFavoritesBinding>(), View.OnClickListener {

    companion object {
        /** Entry point of HomeUnitCallback type 5: the result of removing favorites. */
        @JvmStatic
        fun onFavoritesResult(activity: FavoritesActivity, removed: Boolean?): Any = activity.onFavoritesRemoved(removed)

        /** Entry points of the merged listeners: tab item click, record child click, pull-to-refresh. */
        fun onFavoriteItemClick(activity: FavoritesActivity, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) =
            activity.catalogueListener.onItemClick(adapter, view, position)

        /**
         * Forwards to recordListener, so it acts exactly like a child click inside the record
         * list.
         */
        fun onItemChildClick(activity: FavoritesActivity, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) =
            activity.recordListener.onItemChildClick(adapter, view, position)

        /**
         * Refreshes from page one, but loadFavorites still ignores it while a request is running
         * or the folder id is not positive.
         */
        fun reload(activity: FavoritesActivity) = activity.loadFavorites(true)
        /**
         * Intent extra keys read in initView; a missing folder id becomes 0, which blocks every
         * load.
         */
        const val EXTRA_FOLDER_ID = "folderId"
        const val EXTRA_FOLDER_NAME = "folderName"
        const val EXTRA_IS_DEFAULT = "isDefault"

        @JvmStatic
        fun onFavoritesOperateResult(activity: FavoritesActivity, popup: com.lxj.xpopup.core.BasePopupView?, requestCode: Int, button: View?, data: Any?) {
            // Clearing the field first lets the more menu open the operate popup again.
            activity.favoritesOperatePopup = null
            // Only a String result carrying the request code given in openFavoritesOperatePopup
            // renames the title; any other data is ignored.
            if (requestCode == 20000002 && data is String) {
                activity.mDatabind.favoritesMenu.setMaxTitle(data)
            }
        }

        /**
         * The folder menu's result, as its listener handles it: option 0 opens the folder operate
         * popup and 1 the delete confirmation, each only when it is not open yet.
         */
        @JvmStatic
        fun onPopupItemClick(activity: FavoritesActivity, popup: com.lxj.xpopup.core.BasePopupView?, requestCode: Int, resultCode: Int, view: View?, data: Any?) {
            activity.simpleSelectPopup = null
            if (requestCode != 1000002) return
            // The cast expects the select popup to report an Int option index.
            val option = data as Int
            if (option == 0 && activity.favoritesOperatePopup == null) {
                activity.openFavoritesOperatePopup()
            } else if (option == 1 && activity.simpleTipsPopup == null) {
                activity.openDeleteFolderPopup()
            }
        }

        /** Entry points of the shared result observers (app.observer, types 7 and 8) and inset listener. */
        @Suppress("UNCHECKED_CAST")
        fun onResultStateChanged(activity: FavoritesActivity, resultState: ResourceState<*>) =
            activity.onFavoritesResult(resultState as ResourceState<HomeListBean>)

        /**
         * Routes deletion states to onFolderDeleted, which closes the screen only on true.
         */
        fun onFolderStateChanged(activity: FavoritesActivity, resultState: ResourceState<*>) =
            parseState(resultState) { deleted -> activity.onFolderDeleted(deleted as Boolean?) }

        /** The folder deletion's result as the merged callback (ActionDispatcher2) hands it over. */
        @JvmStatic
        @JvmName("deleteQuestion\$lambda\$0")
        fun onDeleteFolderResult(activity: FavoritesActivity, deleted: Boolean?): Any? {
            activity.onFolderDeleted(deleted)
            return null
        }

        /** Pads the bottom of [view] with the status bar / display cutout inset, as the root view is. */
        fun applyInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
            // Takes the top edge of the insets chosen by the type mask and applies it as bottom
            // padding, keeping the other three paddings.
            val inset = insets.getInsets(129).top
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, inset)
            return insets
        }
    }

    /**
     * Also fetched in initView; ViewModelProvider returns the same instance for this activity on
     * both calls.
     */
    private lateinit var v3ViewModel: MineHomeViewModel
    private val favoritesRequest: FavoritesRequest = FavoritesRequest()

    private val catalogueAdapter = CatalogueAdapter()
    private val recordAdapter = RecordAdapter()

    /**
     * 1 marks the default folder, whose more button initView hides.
     */
    private var isDefault: Int = 0
    private var folderId: Long = 0L
    /**
     * One-based page of the latest request; raised before a next-page request and lowered again if
     * that request fails.
     */
    private var pageNum: Int = 1
    private val pageSize: Int = 10
    /**
     * True from sending a page request until its result arrives; loadFavorites refuses to start
     * another while it is set.
     */
    private var loading: Boolean = false
    /**
     * Set once a page returns fewer rows than pageSize or reports over; stops scroll-triggered
     * paging until a refresh.
     */
    private var endReached: Boolean = false
    /**
     * Filter sent with every page request: 0 for the first tab, otherwise the selected tab's
     * dictValue.
     */
    private var businessType: Int = 0
    /**
     * Set when a tab is chosen during a load, so onFavoritesResult reloads page one once that load
     * ends.
     */
    private var reloadPending: Boolean = false

    /**
     * Each popup field is non-null only while its popup is open; the openers check it to avoid
     * showing a second copy.
     */
    private var simpleTipsPopup: SimpleTipsPopup? = null
    private var simpleSelectPopup: SimpleSelectPopup? = null
    private var favoritesOperatePopup: FavoritesOperatePopup? = null

    override fun createObserver() {
        v3ViewModel = ViewModelProvider(this).get(MineHomeViewModel::class.java)
        // Each catalogue emission rebuilds the tab row through onCataloguesLoaded.
        v3ViewModel.catalogues.observe(this) { list -> onCataloguesLoaded(list) }
        with(favoritesRequest) {
            favoritesResult.observe(this@FavoritesActivity) { resultState -> onFavoritesResult(resultState) }
            // Deletion results go to onFolderDeleted and removal results to onFavoritesRemoved.
            deleteFolderResult.observe(this@FavoritesActivity) { resultState ->
                parseState(resultState) { deleted: Boolean? -> onFolderDeleted(deleted) }
            }
            removeFavoritesResult.observe(this@FavoritesActivity) { resultState ->
                parseState(resultState) { removed: Boolean? -> onFavoritesRemoved(removed) }
            }
        }
    }

    // The first catalogue entry is always present; defaults are used when no catalogues were loaded
    private fun onCataloguesLoaded(list: List<HomeNavListBean>?) {
        val catalogues = ArrayList<HomeNavListBean>()
        // The first tab has value "0" and starts selected, matching the initial businessType of 0.
        catalogues.add(HomeNavListBean(getString(2131951743), "0", true))
        if (list != null && list.isNotEmpty()) {
            catalogues.addAll(list)
        } else {
            // Fallback tabs carry values 1 to 3, the same range routeBusinessType accepts.
            catalogues.add(HomeNavListBean(getString(2131951788), "1", false))
            catalogues.add(HomeNavListBean(getString(2131953121), "2", false))
            catalogues.add(HomeNavListBean(getString(2131951887), "3", false))
        }
        catalogueAdapter.setList(catalogues)
    }

    /**
     * Success hands the page to onFavoritesLoaded, Error undoes the paging step, and other states
     * leave the flags alone.
     */
    private fun onFavoritesResult(resultState: ResourceState<HomeListBean>) {
        when (resultState) {
            is ResourceState.Success -> onFavoritesLoaded(resultState.data)
            is ResourceState.Error -> {
                loading = false
                // Rolling back lets the next scroll retry the same page: a failed page 3 returns
                // pageNum to 2, and the next scroll raises it to 3 again.
                if (pageNum > 1) pageNum--
                mDatabind.favoritesRefresh.isRefreshing = false
            }
            else -> {}
        }
        // A tab change made while a page was loading is applied once that request has finished.
        if (reloadPending && !loading) {
            reloadPending = false
            loadFavorites(true)
        }
    }

    private fun onFavoritesLoaded(bean: HomeListBean) {
        loading = false
        mDatabind.favoritesRefresh.isRefreshing = false
        // Null rows count as an empty page.
        val list = bean.rows ?: emptyList()
        // The last argument is true only for page one, so a refresh is told apart from appending a
        // later page.
        UiUtils.refreshListData(recordAdapter, list, -1, pageNum == 1)
        // With pageSize 10, a page of 7 rows marks the end even when over is not true.
        endReached = bean.over == true || list.size < pageSize
    }

    private fun onFolderDeleted(deleted: Boolean?) {
        if (deleted == true) {
            finish()
        }
    }

    private fun onFavoritesRemoved(removed: Boolean?) {
        // Reload so the list matches the server when removal failed
        if (removed != true) {
            loadFavorites(true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        v3ViewModel = ViewModelProvider(this).get(
            MineHomeViewModel::class.java
        )
        // Missing extras default to 0, so isDefault is off and folderId stops loading.
        isDefault = intent.getIntExtra(EXTRA_IS_DEFAULT, 0)
        folderId = intent.getLongExtra(EXTRA_FOLDER_ID, 0L)
        val intentFolderName = intent.getStringExtra(EXTRA_FOLDER_NAME)
        // A null or blank folder name falls back to the generic favorites title.
        mDatabind.favoritesMenu.setMaxTitle(
            if (intentFolderName == null || intentFolderName.trim { it <= ' ' }.isEmpty()) getString(R.string.string_favorites_only) else intentFolderName
        )
        if (isDefault == 1) {
            mDatabind.favoritesMore.visibility = View.GONE
        }
        mDatabind.favoritesCatalogue.addItemDecoration(SpacingItemDecoration(this, LinearLayoutManager.HORIZONTAL, 12, false))
        mDatabind.favoritesCatalogue.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDatabind.favoritesCatalogue.adapter = catalogueAdapter
        // Tab clicks go through catalogueListener, which reselects the tab and reloads page one.
        catalogueAdapter.setOnItemClickListener(catalogueListener)
        mDatabind.favoritesList.addItemDecoration(SpacingItemDecoration(this, LinearLayoutManager.VERTICAL, 12, false))
        mDatabind.favoritesList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mDatabind.favoritesList.adapter = recordAdapter
        // Scrolling past the end triggers the next page through scrollListener.
        mDatabind.favoritesList.addOnScrollListener(scrollListener)
        recordAdapter.setOnItemChildClickListener(recordListener)
        recordAdapter.setEmptyView(R.layout.layout_page_empty)
        mDatabind.favoritesMore.setOnClickListener(this)
        mDatabind.favoritesCheckbox.setOnClickListener(this)
        mDatabind.favoritesSelectedCheck.setOnClickListener(this)
        mDatabind.favoritesSelectedDelete.setOnClickListener(this)
        // Pull-to-refresh reloads page one; if a load is already running, loadFavorites just stops
        // the spinner.
        mDatabind.favoritesRefresh.setOnRefreshListener { loadFavorites(true) }
        applyLegacyMenuInsetCompensation()
        applyFavoritesChrome()
        val vm = v3ViewModel
        // The flag lives on the ViewModel, so the catalogue request is launched once for that
        // ViewModel instance rather than on every initView.
        if (!vm.catalogueRequested) {
            vm.catalogueRequested = true
            vm.viewModelScope.launch(block = LoadCatalogueBlock(false, vm, null))
        }
        // The first page is requested immediately; its result arrives through the observer set in
        // createObserver.
        loadFavorites(true)
    }

    override fun onResume() {
        super.onResume()
        applyFavoritesChrome()
    }

    private fun applyFavoritesChrome() {
    }

    /**
     * Pads the bottom of the root view with the status bar / display cutout inset.
     */
    private fun applyLegacyMenuInsetCompensation() {
        val root = mDatabind.root
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val inset = insets.getInsets(129).top
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, inset)
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Fires only when scrolling down and the list cannot scroll further down;
            // loadFavorites drops it while loading or at the end.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadFavorites(false)
            }
        }
    }

    private fun loadFavorites(isRefresh: Boolean) {
        // The spinner is cleared even when the call is skipped, so a pull-to-refresh during a load
        // does not keep spinning.
        if (loading || folderId <= 0) {
            mDatabind.favoritesRefresh.isRefreshing = false
            return
        }
        if (isRefresh) {
            pageNum = 1
            endReached = false
        } else {
            // At the end, next-page requests return before touching pageNum.
            if (endReached) return
            pageNum++
        }
        // Set before the request so that scroll events arriving meanwhile cannot start a
        // duplicate.
        loading = true
        favoritesRequest.request(
            favoritesRequest.favoritesResult,
            LoadFavoritesBlock(businessType, pageNum, pageSize, folderId, null)
        )
    }

    /**
     * A record's own type wins when it is 1 to 3, then the current tab's type, then 1; for
     * example, record type 5 on tab 0 routes as 1.
     */
    private fun routeBusinessType(requestBusinessType: Int): Int {
        if (requestBusinessType in 1..3) {
            return requestBusinessType
        }
        return if (businessType in 1..3) {
            businessType
        } else {
            1
        }
    }

    /**
     * Clears every tab's selection, marks the clicked one and reloads page one with its type.
     */
    private val catalogueListener = OnItemClickListener { _, _, position ->
        val catalogues = catalogueAdapter.data
        for (bean in catalogues) {
            bean.isSelected = false
        }
        val bean = catalogues[position]
        bean.isSelected = true
        // A dictValue of "2" gives businessType 2; a non-numeric value falls back to the tab's
        // position.
        businessType = try {
            bean.dictValue.toInt()
        } catch (e: Exception) {
            if (position == 0) 0 else position
        }
        catalogueAdapter.notifyDataSetChanged()
        // If a page is loading, the next call is ignored, so the reload is deferred to
        // onFavoritesResult instead.
        if (loading) reloadPending = true
        loadFavorites(true)
    }

    /**
     * Dispatches on the child view id: open the detail page, toggle the row's selection, or remove
     * the row.
     */
    private val recordListener = OnItemChildClickListener { _, view, position ->
        val data = recordAdapter.data[position]
        if (view.id == 2131363680) {
            DetailRouter.open(this@FavoritesActivity, routeBusinessType(data.businessType), data.businessId)
        } else if (view.id == 2131363673 && view is CheckBox) {
            // Only the row's flag changes here; removeSelectedItems reads these flags later.
            data.isSelected = view.isChecked
        } else if (view.id == 2131363676) {
            // The row disappears locally before the server answers; onFavoritesRemoved reloads
            // page one unless removal is confirmed.
            val records = recordAdapter.data
            if (position < records.size) {
                records.removeAt(position)
                recordAdapter.notifyItemRemoved(position)
                if (recordAdapter.data.size == 0) {
                    recordAdapter.notifyDataSetChanged()
                }
                // Rebinds the rows after the removed one so their positions match the shortened
                // list.
                recordAdapter.notifyItemRangeChanged(position, records.size - position)
            }
            // The removal request uses the id read before the local removal.
            favoritesRequest.request(
                favoritesRequest.removeFavoritesResult,
                RemoveFavoritesBlock(listOf(data.businessId), folderId, null)
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun removeSelectedItems() {
        // Ids are collected before removing rows, since removal empties the list the filter reads.
        val selectedIds = recordAdapter.data.filter { it.isSelected }.map { it.businessId }
        if (selectedIds.isEmpty()) return
        // Walking backwards keeps the indices of rows not yet visited valid while rows are
        // removed.
        for (index in recordAdapter.data.indices.reversed()) {
            if (recordAdapter.data[index].isSelected) {
                recordAdapter.data.removeAt(index)
            }
        }
        // Leaving selection mode also clears the select-all box and any remaining row flags.
        setSelectionVisible(false)
        recordAdapter.notifyDataSetChanged()
        favoritesRequest.request(
            favoritesRequest.removeFavoritesResult,
            RemoveFavoritesBlock(selectedIds, folderId, null)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View) {
        // The selection bar's current visibility decides whether this click opens or closes
        // selection mode.
        if (view == mDatabind.favoritesCheckbox) {
            val visible = mDatabind.favoritesSelected.visibility == View.VISIBLE
            setSelectionVisible(!visible)
        } else if (view == mDatabind.favoritesMore) {
            // Selection mode is closed before the menu opens, and the menu opens only if none is
            // showing.
            setSelectionVisible(false)
            if (simpleSelectPopup == null) {
                openSimpleSelectPopup()
            }
        } else if (view == mDatabind.favoritesSelectedCheck) {
            // Copies the select-all state onto every loaded row.
            val checked = mDatabind.favoritesSelectedCheck.isChecked
            recordAdapter.data.forEach { it.isSelected = checked }
            recordAdapter.notifyDataSetChanged()
        } else if (view == mDatabind.favoritesSelectedDelete) {
            removeSelectedItems()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setSelectionVisible(show: Boolean) {
        mDatabind.favoritesSelected.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            // Hiding resets select-all so the next show starts unchecked.
            mDatabind.favoritesSelectedCheck.isChecked = false
        }
        // Every row's checkbox visibility follows the bar, and hiding also drops all row
        // selections.
        recordAdapter.data.forEach {
            it.isShowCheckBox = show
            if (!show) {
                it.isSelected = false
            }
        }
        recordAdapter.notifyDataSetChanged()
    }

    private fun openSimpleSelectPopup() {
        // The request code given here is the one the listener below checks.
        val popup = SimpleSelectPopup(this, 1000002)
        simpleSelectPopup = popup
        val options = PopupConfig()
        options.autoDismiss = true
        options.anchorView = null
        options.hasShadow = true
        options.fullScreenImmersive = true
        options.focusable = true
        options.adjustForKeyboard = true
        options.dismissOnOutsideTouch = true
        popup.popupInfo = options
        popup.show()
        // Same handling as onPopupItemClick: option 0 opens the operate popup and option 1 the
        // delete confirmation, each only if not already open.
        simpleSelectPopup?.setOnSimpleInputListener { _, requestCode, _, _, data ->
            simpleSelectPopup = null
            if (requestCode != 1000002) {
                return@setOnSimpleInputListener
            }
            val option = data as Int
            if (option == 0 && favoritesOperatePopup == null) {
                openFavoritesOperatePopup()
            } else if (option == 1 && simpleTipsPopup == null) {
                openDeleteFolderPopup()
            }
        }
    }

    private fun openFavoritesOperatePopup() {
        // The result comes back through onFavoritesOperateResult, which can rename the title.
        val popup = FavoritesOperatePopup(this, 0, folderId, 20000002)
        favoritesOperatePopup = popup
        val options = PopupConfig()
        options.autoDismiss = true
        options.anchorView = null
        options.hasShadow = true
        options.fullScreenImmersive = true
        options.focusable = true
        options.adjustForKeyboard = true
        // Unlike the select menu, touching outside does not dismiss this popup.
        options.dismissOnOutsideTouch = false
        popup.popupInfo = options
        popup.show()
        favoritesOperatePopup?.setOnPopupClickListener { p, requestCode, v, data ->
            onFavoritesOperateResult(this, p, requestCode, v, data)
        }
    }

    private fun openDeleteFolderPopup() {
        // The message depends on whether the loaded list is empty.
        val message = getString(
            if (recordAdapter.data.isEmpty()) {
                R.string.delete_empty_collection_tips
            } else {
                R.string.delete_collection_tips
            }
        )
        val popup = SimpleTipsPopup(
            this,
            message,
            TipsPopupStyle.DEFAULT
        )
        val minTips = getString(2131951866)
        popup.binding.simpleMinTips.visibility = View.VISIBLE
        popup.binding.simpleMinTips.text = minTips
        popup.setRightTextColor("#FF669692")
        simpleTipsPopup = popup
        val options = PopupConfig()
        options.autoDismiss = true
        options.anchorView = null
        options.hasShadow = true
        options.fullScreenImmersive = true
        options.focusable = true
        options.adjustForKeyboard = true
        options.dismissOnOutsideTouch = false
        popup.popupInfo = options
        popup.show()
        // Any button clears the field, but only the confirm code sends the folder deletion; a true
        // result then finishes the activity.
        simpleTipsPopup?.setOnPopupClickListener { _, requestCode, _, _ ->
            simpleTipsPopup = null
            if (requestCode == 100002) {
                favoritesRequest.request(
                    favoritesRequest.deleteFolderResult,
                    DeleteFolderBlock(folderId, null)
                )
            }
        }
    }


    /** The delete-folder confirmation's result: only the confirm button (100002) deletes the folder. */
    fun onDeleteFolderPopupResult(popup: com.lxj.xpopup.core.BasePopupView?, which: Int, view: View?, data: Any?) {
        // Same handling as the listener set in openDeleteFolderPopup; clearing the field lets the
        // menu open the confirmation again.
        simpleTipsPopup = null
        if (which == 100002) {
            favoritesRequest.request(
                favoritesRequest.deleteFolderResult,
                DeleteFolderBlock(folderId, null)
            )
        }
    }
}
