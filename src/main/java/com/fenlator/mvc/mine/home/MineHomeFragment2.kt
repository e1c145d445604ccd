/*
 * Runs the profile ("mine") screen. It fills the header from member data and lays out two menu
 * lists, and every tap on either list goes to one dispatcher, handleMenuItem. That dispatcher maps
 * an item to a fixed screen, a popup or a link, and sends most items through the login gate via
 * requireLogin first. Member data reaches the header three ways: an immediate fill from the user
 * service in onViewCreated, the userInfo LiveData of the activity-scoped view model, and reloads
 * triggered by the auth gate's loading flow. The follower, collect, watchlist and check-in values
 * come from the userStats field, not from the member object.
 */
package com.fenlator.mvc.mine.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.auth.SpacingItemDecoration
import app.route.Router
import badge.UiUtils
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.common.popup.GroupImagePopup
import com.fenlator.customer.service.v3.SupportActivityResolver
import com.fenlator.databinding.ViewShrinkTextBinding
import com.fenlator.main.ContactGuardPopupLauncher
import com.fenlator.main.MainActivity
import com.fenlator.main.goods.waqu.WaquV2CouponListActivity
import com.fenlator.main.other.InvitationActivity
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.auth.AuthGate
import com.fenlator.mvc.account.auth.FeaturePage
import com.fenlator.mvc.account.login.waqu.MultiPopupClickListener
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.activity.ActivityGuideManager
import com.fenlator.mvc.mine.home.viewmodel.MineViewModel
import com.fenlator.mvc.mine.message.waqu.WaquV2ActiveActivity
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsActivity
import com.fenlator.mvc.mine.popup.SeekingPopup
import com.fenlator.ui.unit.MemberBrandUnit
import com.fenlator.widget.view.ImageView
import com.fenlator.widget.view.MenuBarView
import com.fenlator.widget.view.ShrinkTextView
import androidx.activity.result.contract.ActivityResultContracts
import app.popup.core.PopupConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import login.MemberData
import menu.AppMenuVoPublicBean
import member.CoinBalance

class MineHomeFragment2 : HiltLayoutFragment() {
    @Inject
    lateinit var authGate: AuthGate

    @Inject
    lateinit var userService: UserService

    /**
     * activityViewModels scopes MineViewModel to the host activity, so other fragments of the same
     * activity share this instance and whatever it has loaded.
     */
    private val viewModelLazy =
        activityViewModels<MineViewModel>()
    val viewModel by viewModelLazy

    /**
     * Non-null while a seeking popup is in use; handleMenuItem refuses to open another until this
     * is cleared.
     */
    var seekingPopup: SeekingPopup? = null
    var groupImagePopup: GroupImagePopup? = null
    /**
     * Source of the follower, collect, watchlist and check-in values in applyUserInfo; while null
     * those counters show "-" and the check-in marker stays hidden.
     */
    var userStats: CoinBalance? = null
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created. A RESULT_OK result is treated as a picked menu item and dispatched
     * like a tap.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            handleMenuItem(it.data?.getSerializableExtra("extra_menu") as AppMenuVoPublicBean)
        }
    }
    /**
     * Both adapters send item taps to handleMenuItem; the loading collector in onViewCreated also
     * passes the vertical adapter and the strip's RecyclerView to this adapter's updateData.
     */
    val horizontalAdapter = MineSectionProvider(1)
    val verticalAdapter = MineSectionProvider(0)

    override fun onResume() {
        super.onResume()
        // With an active session, navigateToLogin is called with the host activity and user info
        // is reloaded in the view's lifecycle scope.
        if (userService.isSessionActive()) {
            userService.navigateToLogin(requireActivity())
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadUserInfo()
            }
        }
        // The menu list is requested from cache on every resume, whatever the session state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadMemberMenuListCached()
        }

        val currentLoginState = AccountPrefs.login
        // Only a stored login flagged as new or first-time gets the profile guide, which closes
        // after 1000 ms and falls back to the retire-tips popup type.
        if (currentLoginState != null && (currentLoginState.isNewUser || currentLoginState.isFirstUser)) {
            ActivityGuideManager.show(
                activity = requireContext(),
                scope = viewLifecycleOwner.lifecycleScope,
                scene = "profile",
                showNewUserGuide = true,
                autoDismissDelayMs = 1000L,
                fallbackType = ActivityGuideManager.ActivityRouteType.RETIRE_TIPS_POPUP
            )
        } else if (userService.isSessionActive()) {
            requireContext()
            viewLifecycleOwner.lifecycleScope
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MenuBarView>(R.id.top_bar).apply {
            hideUnit()
        }
        // setOnClickListener(this) passes the ShrinkTextView itself, so it handles taps on its own
        // text; its click control and title are hidden here.
        view.findViewById<ShrinkTextView>(R.id.item_mine).apply {
            (binding as ViewShrinkTextBinding).shrinkClick.visibility = View.GONE
            (binding as ViewShrinkTextBinding).shrinkText.setOnClickListener(this)
            (binding as ViewShrinkTextBinding).chrinkTitle.visibility = View.GONE
        }
        view.findViewById<RecyclerView>(R.id.mustread).apply {
            val isWheel = false
            addItemDecoration(
                SpacingItemDecoration(
                    requireContext(),
                    0,
                    18,
                    isWheel
                )
            )
            // The "mustread" list scrolls horizontally, spaced by the decoration above; the item
            // list below scrolls vertically.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = horizontalAdapter
        }
        view.findViewById<RecyclerView>(R.id.item_recycle).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = verticalAdapter
        }

        // The adapter debounces taps; only tags that are menu beans are dispatched, and any other
        // tag is ignored.
        horizontalAdapter.setOnItemDebouncedListener { _, _, _, tag ->
            if (tag is AppMenuVoPublicBean) {
                handleMenuItem(tag)
            }
        }
        verticalAdapter.setOnItemDebouncedListener { _, _, _, tag ->
            if (tag is AppMenuVoPublicBean) {
                handleMenuItem(tag)
            }
        }
        // The avatar and the edit button share one listener
        val editUserInfoClick = View.OnClickListener {
            requireLogin(
                action = {
                    startActivity(
                        Intent(requireContext(), com.fenlator.main.account.MemberInfoActivity::class.java),
                    )
                },
                location = "mine:user_info:edit"
            )
        }
        view.findViewById<View>(R.id.imgAvatar).setOnClickListener(editUserInfoClick)
        view.findViewById<View>(R.id.btn_edit_userinfo).setOnClickListener(editUserInfoClick)
        // Unlike the neighbouring buttons, the followers list opens without passing the login
        // gate.
        view.findViewById<View>(R.id.btn_del_followersCount).setOnClickListener {
            startActivity(Intent(requireContext(), MyFollowersListActivity::class.java))
        }
        view.findViewById<View>(R.id.btn_fate).setOnClickListener {
            requireLogin(
                action = {
                    Intent(requireContext(), EditFatesActivity::class.java).let {
                        startActivity(it)
                    }
                },
                location = "mine:fate"
            )
        }
        view.findViewById<View>(R.id.btn_coin).setOnClickListener {
            requireLogin(
                action = {
                    Intent(requireContext(), CoinHistoryActivity::class.java).let {
                        startActivity(it)
                    }
                },
                location = "mine:coin"
            )
        }

        // Each new userInfo value redraws the header; the observer is bound to the view lifecycle,
        // so it stops when the view is destroyed.
        viewModel.userInfo.observe(viewLifecycleOwner) { data ->
            applyUserInfo(view, data)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the block still running for an older value, so a slow reload
            // is dropped when the flag changes again. While loading with an active session the
            // value is skipped; otherwise the member and both menu lists are reloaded.
            authGate.observeDataLoading(FeaturePage.MINE).collectLatest { isLoading ->
                if (isLoading && userService.isSessionActive()) {
                    return@collectLatest
                }

                viewModel.loadUserInfo()
                horizontalAdapter.updateData(verticalAdapter, view.findViewById<RecyclerView>(R.id.mustread))
            }
        }
        // The member, the menu rows and the group image popup follow the view model while the view
        // is started.
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveStateCoroutine(this@MineHomeFragment2, view).observeState()
        }
        // Fills the header once from the user service's current state, so it isn't blank before
        // the view model emits.
        applyUserInfo(view, userService.currentUserState().value)
    }

    fun handleMenuItem(menuItem: AppMenuVoPublicBean) {
        // Kept as a lambda so the same routing can run directly or be deferred until the login
        // gate lets it through.
        val execute: () -> Unit = execute@{
            // The key is the first non-null of code, routeKey and actionValue. A blank but
            // non-null code still wins and falls through to the else branch.
            when (menuItem.code ?: menuItem.routeKey ?: menuItem.actionValue) {
                "activity_center" -> {
                    startActivity(Intent(requireContext(), WaquV2ActiveActivity::class.java))
                }

                "msg_center", "message_center" -> {
                    startActivity(Intent(requireContext(), WaquV2NewsActivity::class.java))
                }

                "member_coupon", "coupon" -> {
                    startActivity(Intent(requireContext(), WaquV2CouponListActivity::class.java))
                }

                "history_log", "member_history" -> {
                    (activity as? MainActivity)?.selectDefaultTab()
                }

                "request_drama", "feedback" -> {
                    // A second tap while a seeking popup exists does nothing.
                    if (seekingPopup != null) return@execute
                    val popup = SeekingPopup(requireContext())
                    seekingPopup = popup
                    popup.popupInfo = PopupConfig().apply {
                        autoDismiss = true
                        dismissOnOutsideTouch = true
                        anchorView = null
                        animator = null
                        hasShadow = true
                        fullScreenImmersive = true
                        enableDrag = true
                        hasBlur = false
                        attachToDecor = true
                        keepOpen = true
                        destroyOnDismiss = false
                        focusable = true
                        adjustForKeyboard = false
                    }
                    popup.show()
                    // Kind 3 opens the picked result and releases seekingPopup when the popup closes.
                    seekingPopup?.setOnPopupClickListener(MultiPopupClickListener(3, this@MineHomeFragment2))
                }

                "customer_service" -> {
                    // The entry scene tells the support screen whether it was opened with an
                    // active session ("PROFILE") or without one ("ACCOUNT_HELP").
                    startActivity(
                        Intent(requireContext(), SupportActivityResolver.resolveTargetActivity())
                            .putExtra(
                                "entryScene",
                                if (userService.isSessionActive()) "PROFILE" else "ACCOUNT_HELP"
                            )
                            .putExtra("sourcePage", "WAQU_V2_MINE")
                    )
                }

                "invite", "invite_friend" -> {
                    startActivity(
                        Intent(requireContext(), InvitationActivity::class.java)
                            .apply {
                                putExtra(
                                    "type",
                                    "0"
                                )
                            }
                    )
                }

                "qq_group", "qq" -> {
                    // The group's contact data loads asynchronously; the launcher shows the contact
                    // popup on success and only a toast on failure.
                    val mainActivity = activity as? MainActivity ?: return@execute
                    // The contact popup loads in the view's lifecycle scope, so leaving the view
                    // cancels it.
                    viewLifecycleOwner.lifecycleScope.launch {
                        ContactGuardPopupLauncher(mainActivity).openDrawerContactGuardPopup()
                    }
                }

                else -> {
                    // Items without a fixed destination fall back to their own link
                    val target = menuItem.actionValue?.takeIf { it.isNotBlank() }
                        ?: menuItem.routeKey?.takeIf { it.isNotBlank() }
                        ?: menuItem.url?.takeIf { it.isNotBlank() }
                        ?: return@execute
                    when {
                        target.startsWith("/") || target.startsWith("app://") -> {
                            when (target) {
                                "/activity/center", "/message-activity" -> {
                                    startActivity(Intent(requireContext(), WaquV2ActiveActivity::class.java))
                                }

                                else -> Router
                                    .builder(requireContext())
                                    .path(target)
                                    .navigate()
                            }
                        }

                        // Web links open on the in-app "/pay/browser" route, with the address in
                        // the "url" extra.
                        target.startsWith("http://") || target.startsWith("https://") -> {
                            val builder = Router.builder(requireContext())
                            builder.path("/pay/browser")
                            builder.intent.putExtra("url", target)
                            builder.navigate()
                        }
                    }
                }
            }
        }
        // Customer service and items that opt out of login run directly
        if (menuItem.requireLogin != false && menuItem.code != "customer_service") {
            // A null requireLogin counts as required. The exemption checks code only, so an item
            // whose key came from routeKey "customer_service" still passes the gate. Its location
            // tag is "mine:menu:" followed by the code, or nothing after the colon when code is
            // null.
            requireLogin(
                action = execute,
                location = "mine:menu:${menuItem.code.orEmpty()}"
            )
        } else {
            execute()
        }
    }

    fun applyUserInfo(view: View, userInfo: MemberData?) {
        // hasMember drives only the brand unit's visibility; every other view falls back to
        // defaults instead.
        val hasMember = userInfo != null

        val avatarView = view.findViewById<ImageView>(R.id.imgAvatar)
        // A null member or a blank avatar shows the default avatar drawable.
        if (!userInfo?.avatar.isNullOrBlank()) {
            avatarView.setDataSource(userInfo?.avatar)
        } else {
            avatarView.setDataSource(R.drawable.img_mine_default_avatar)
        }
        view.findViewById<TextView>(R.id.txt_userName).text = userInfo?.userName?.takeIf { it.isNotBlank() } ?: getString(R.string.mine_not_logged_in)
        // A missing member or coin count shows 0 through the coin format string.
        view.findViewById<TextView>(R.id.txt_coin).text = getString(
            R.string.mine_coin_value,
            ((userInfo?.coinCount) ?: 0).toString()
        )
        // The coin button is shown only when the resolved coin config's coinNames is true.
        view.findViewById<View>(R.id.btn_coin).isVisible = CoinNameHelper.resolveConfig().coinNames
        view.findViewById<ShrinkTextView>(R.id.item_mine).setText(
            1,
            userInfo?.signature?.takeIf { it.isNotBlank() }
                ?: getString(R.string.mine_signature_placeholder_logged_in)
        )
        // These counters show "-" until userStats is set, even when a member is present.
        view.findViewById<TextView>(R.id.txt_followersCount).text = userStats?.followersCount?.toString() ?: "-"
        view.findViewById<TextView>(R.id.txt_collectCount).text = userStats?.collectCount?.toString() ?: "-"
        view.findViewById<TextView>(R.id.txt_watchlistCount).text = userStats?.watchlistCount?.toString() ?: "-"

        val attendanceNewView = view.findViewById<View>(R.id.iv_attendance_new)
        // The marker is shown only when checkedIn is exactly true; null stats or false keep it
        // hidden.
        val isCheckedIn = userStats?.checkedIn == true
        if (isCheckedIn) {
            attendanceNewView.isGone = false
        } else {
            attendanceNewView.isGone = true
        }
        // The plain VIP label is always hidden. The status style gets the member's identity, or 0
        // when there is no member.
        view.findViewById<View>(R.id.imgLabelVip).isGone = true
        val vipTagView = view.findViewById<android.widget.ImageView>(R.id.imgLabelVipTag)
        val userNameView = view.findViewById<TextView>(R.id.txt_userName)
        UiUtils.setStatusStyle(userInfo?.identity ?: 0, vipTagView, userNameView)
        // The brand unit receives the auth gate and, only when a member exists, the member data;
        // with no member it is hidden and keeps whatever data it had.
        view.findViewById<MemberBrandUnit>(R.id.map_status_label).apply {
            authManager = authGate
            isGone = !hasMember
            if (userInfo != null) {
                setDataSource(userInfo)
            }
        }
    }

    fun requireLogin(
        action: () -> Unit,
        location: String
    ) {
        // The action runs only through the auth gate's runWhenLoggedIn, with the host activity and
        // the location tag that identifies the entry point.
        authGate.runWhenLoggedIn(requireActivity(), location) { action() }
    }
}
