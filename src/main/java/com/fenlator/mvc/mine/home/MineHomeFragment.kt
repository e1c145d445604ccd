/*
 * Shows the member's name, a grid of menu rows, a horizontal row of favourites and a child
 * browse-history fragment, and keeps them current. Menu rows flow from the shared view model's
 * menuRowsState into menuAdapter, and the name follows userService.currentUserState. There are
 * three reload paths: loadUser, loadHistory and loadCollections. onResume runs the first and last,
 * pull to refresh runs all three, and a return from the settings launcher runs only loadUser.
 * Favourites are fetched straight from FavoriteFolderApi and are cleared whenever no session is
 * active. MineRefreshBlock repeats loadUser's two view-model calls as a suspend block that takes a
 * scope.
 */
package com.fenlator.mvc.mine.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.route.Router
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.common.popup.GroupImagePopup
import com.fenlator.mvc.account.service.AccountServiceEntryPoint
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.favorite.compat.FavoriteFolderApi
import com.fenlator.mvc.mine.home.viewmodel.MineViewModel
import com.fenlator.utils.routeToPlayer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import menu.AppMenuVoPublicBean

/**
 * The tablet history tab (route app://music/mine/history): user name, the member menu, the
 * favourites row and the browse history (HistoryFragment2) below them; pull to refresh reloads all.
 */
class MineHomeFragment : Fragment() {

    /**
     * Resolved through the Hilt entry point on first use, because this fragment has no injected
     * members. The first access must come after attach, since requireContext throws before then.
     */
    val userService: UserService by lazy {
        EntryPointAccessors.fromApplication(requireContext().applicationContext, AccountServiceEntryPoint::class.java).accountService()
    }
    /**
     * Scoped to the host activity, so the menu rows and member info are shared with any other
     * fragment of that activity that uses MineViewModel.
     */
    val viewModel: MineViewModel by activityViewModels()
    lateinit var refreshLayout: SwipeRefreshLayout
    val menuAdapter = MineSectionProvider(1)
    val adapter = CollectionAdapter()
    var groupImagePopup: GroupImagePopup? = null

    /** Settings may log out; the page reloads whatever it returns with. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { loadUser() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener {
            // The spinner is cleared at once because the three loads only launch coroutines and
            // never report back when they finish.
            refreshLayout.isRefreshing = false
            loadUser()
            loadHistory()
            loadCollections()
        }
        view.findViewById<RecyclerView>(R.id.item_recycle).apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = menuAdapter
        }
        // The position indexes menuAdapter.data, and onMenuItemClick casts that row to
        // AppMenuVoPublicBean.
        menuAdapter.setOnItemClickListener { _, _, position -> onMenuItemClick(menuAdapter.data[position]) }
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@MineHomeFragment.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // The item is read before launching, so the coroutine opens the tapped row even if the
            // list is replaced meanwhile. openItem suspends, so it needs a scope, and this one is
            // cancelled with the view.
            viewLifecycleOwner.lifecycleScope.launch { openItem(item) }
        }
        view.findViewById<TextView>(R.id.txt_userName).setOnClickListener {
            requireLogin({ startActivity(Intent(requireContext(), com.fenlator.main.account.MemberInfoActivity::class.java)) }, "mine:profile")
        }
        // The account and security settings (password, phone, logout, account deletion).
        view.findViewById<View>(R.id.tv_account_settings).setOnClickListener(app.listener3.ClickDispatcher(20, this))
        // After recreation the child fragment manager restores HistoryFragment2 by itself. Adding
        // it only when the container is empty avoids stacking a second copy.
        if (childFragmentManager.findFragmentById(R.id.containerBody) == null) {
            childFragmentManager.beginTransaction().replace(R.id.containerBody, HistoryFragment2()).commit()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the whole grid. Collection stops when the view is destroyed.
            viewModel.menuRowsState.collect { rows -> menuAdapter.setList(rows) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The name appears only when a profile is emitted and the session is also active. A
            // profile still emitted after logout therefore shows the tourist string.
            userService.currentUserState().collect { profile ->
                view.findViewById<TextView>(R.id.txt_userName).text =
                    if (profile != null && userService.isSessionActive()) profile.userName else getString(R.string.tourist)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadUser()
        loadCollections()
    }

    /** Runs the action once a session is there; without one the login screen opens first. */
    fun requireLogin(action: () -> Unit, tag: String) {
        userService.checkLogin(requireActivity(), onLogin = action)
    }

    fun loadUser() {
        // Both calls run in one coroutine, so the menu load starts only after loadMemberInfo
        // returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadMemberInfo()
            viewModel.loadMemberMenuListCached()
        }
    }

    fun loadHistory() {
        // commit is asynchronous, so the child can still be absent right after onViewCreated. In
        // that case, or if it is another type, nothing is reloaded.
        val history = childFragmentManager.findFragmentById(R.id.containerBody) as? HistoryFragment2 ?: return
        // Launched in the child's own scope, so the reload is tied to the history fragment's
        // lifecycle rather than this one.
        history.loadScope().launch { history.reload() }
    }

    fun loadCollections() {
        // Without a session the row is emptied, so a previous user's favourites do not stay
        // visible after logout.
        if (!userService.isSessionActive()) {
            adapter.setList(emptyList())
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val params = mapOf("pageNum" to "1", "pageSize" to "20")
            // A thrown call becomes null. On null or a non-success result the current row is left
            // as it is; a success with null data empties it.
            val res = runCatching { FavoriteFolderApi.getService().getFavoriteList(params) }.getOrNull()
            if (res != null && res.isSuccess()) adapter.setList(res.data?.rows ?: emptyList())
        }
    }

    suspend fun openItem(item: HomeInfoBean) {
        routeToPlayer(requireContext(), item.businessType, item.businessId)
    }

    /** A menu row opens its route key, else its URL, through the router. */
    fun onMenuItemClick(row: Any) {
        val item = row as AppMenuVoPublicBean
        // routeKey wins over url. When both are null the tap does nothing.
        val path = item.routeKey ?: item.url ?: return
        val open = { Router.with(requireActivity()).path(path).navigate(); Unit }
        // A null requireLogin counts as false, so the route opens directly.
        if (item.requireLogin == true) requireLogin(open, "mine:menu") else open()
    }

    class CollectionAdapter : BaseQuickAdapter<HomeInfoBean, BaseViewHolder>(R.layout.item_home_menu) {
        override fun convert(holder: BaseViewHolder, item: HomeInfoBean) {
            holder.setText(R.id.vip_home_title_text, item.businessName)
        }
    }
}

/** Pull-to-refresh block: reloads the menu rows after the member info. */
class MineRefreshBlock(
    private val fragment: MineHomeFragment,
    completion: kotlin.coroutines.Continuation<Unit>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Same calls in the same order as loadUser, but they run in the caller's scope instead of the
     * view's.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        fragment.viewModel.loadMemberInfo()
        fragment.viewModel.loadMemberMenuListCached()
    }
}
