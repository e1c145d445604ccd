/*
 * Inflates a menu screen, wires its header and service entries to click dispatchers that hold this
 * fragment, lays out a menu grid, and keeps a login label in step with the current user state.
 * Each grid child gets a four-column position, a glyph, a title from a string array and a listener
 * built from the route array. The label is filled by a flow collector that runs only while the
 * view is at least STARTED. That collector writes loginView, so loginView must be assigned before
 * the collection is launched. navigateToLogin, openLogin and openRoute send paths through Router
 * using the host activity.
 */
package com.fenlator.mvc.mine.home

import com.fenlator.R
import adapter.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.listener3.ClickDispatcher
import app.route.Router
import app.ui.adapter.ItemClickListener
import com.fenlator.ai.companion.DispatchingClickListener
import com.fenlator.mvc.account.service.UserService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import login.MemberData

@AndroidEntryPoint
class MineHomeFragment3 : HiltPlainFragment() {

    /**
     * Hilt injects this before onViewCreated runs; it supplies the user-state flow that
     * LoginStateLoader collects.
     */
    @Inject
    lateinit var userService: UserService

    /**
     * Assigned in onViewCreated and later written by LoginTextCollector; reading it earlier
     * throws.
     */
    lateinit var loginView: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_mine_home_2, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginView = view.findViewById<TextView>(R.id.tv_mine_group)

        // 点击事件 ——————————————————————————————————————————————————————————————————
        val headerClickListener = DispatchingClickListener(20, this)
        // The login label and the settings icon share one listener instance.
        loginView.setOnClickListener(headerClickListener)
        view.findViewById<View>(R.id.iv_setting).setOnClickListener(headerClickListener)
        view.findViewById<View>(R.id.tv_invite_code).setOnClickListener(ClickHandler(19, this))
        view.findViewById<View>(R.id.tv_item_waiter_chat).setOnClickListener(ClickDispatcher(21, this))
        view.findViewById<View>(R.id.tv_item_online_service).setOnClickListener(com.fenlator.ai.companion.ClickDispatcher(20, this))

        // 菜单初始 ——————————————————————————————————————————————————————————————————
        val gridLayout = view.findViewById<GridLayout>(R.id.grid_mine_menu)
        val menuTexts = resources.getStringArray(R.array.array_mine_menu)
        // Glyphs and routes are indexed by grid position, and positions 0 and 3 have a null route.
        val currentTypes = arrayOf("▤", "◉", "◇", "兑", "□", "⌕", "♡", "◡", "✎", "⚙")
        val currentRoutes = arrayOf<String?>(null, "/benefit", "/coupon/list", null, "/activity/center", "/activity/center", "/benefit", "/customer/service/v3", "/customer/service/v3", "/settings")
        val defaultType = "◇"

        val total = gridLayout.childCount
        for (i in 0 until total) {
            val group = gridLayout.getChildAt(i)
            // Row i / 4 and column i % 4 with weight 1, so child 5 goes to row 1, column 1; a
            // width of 0 lets the weights split each row evenly.
            val params = GridLayout.LayoutParams(GridLayout.spec(i / 4), GridLayout.spec(i % 4, 1f))
            params.width = 0
            // 78 dp converted to pixels, for example 156 px at density 2.0.
            params.height = (78 * resources.displayMetrics.density).toInt()
            group.layoutParams = params

            // Positions outside the ten glyphs fall back to defaultType.
            group.findViewById<TextView>(R.id.tv_menu_type).text = if (i in 0..9) currentTypes[i] else defaultType
            // Positions past the end of menuTexts get an empty title instead of indexing out of
            // range.
            group.findViewById<TextView>(R.id.tv_menu_title).text = if (i in 0..(menuTexts.size - 1)) menuTexts[i] else ""
            // The listener receives the whole route array together with this child's index.
            group.setOnClickListener(ItemClickListener(currentRoutes, i, this))
        }

        // 登录状态收集 ————————————————————————————————————————————————————————————————
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled on stop, so
            // the label refreshes on return and is never written while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginStateLoader(this@MineHomeFragment3).load()
            }
        }
    }

    fun navigateToLogin() {
        // requireActivity throws when the fragment is not attached, so call this only while
        // attached.
        Router.with(requireActivity())
            .path("/login")
            .navigate()
    }

    fun openRoute(route: String) {
        Router.with(requireActivity())
            .path(route)
            .navigate()
    }

    private class LoginStateLoader(private val fragment: MineHomeFragment3) {
        suspend fun load() {
            // Suspends for as long as the flow keeps emitting, and every value is handed to
            // LoginTextCollector.
            fragment.userService.currentUserState().collect(LoginTextCollector(fragment))
        }

        private class LoginTextCollector(private val fragment: MineHomeFragment3) : FlowCollector<MemberData?> {
            override suspend fun emit(value: MemberData?) {
                // A null member, or a null or blank user name, shows the login prompt; otherwise
                // the user name is shown.
                val text = if (value == null) {
                    fragment.getString(R.string.str_login)
                } else {
                    value.userName?.takeIf { it.isNotBlank() }
                        ?: fragment.getString(R.string.str_login)
                }
                fragment.loginView.text = text
            }
        }
    }

    /**
     * Alias for navigateToLogin.
     */
    fun openLogin() = navigateToLogin()
}
