/*
 * Shows the in-app message list for one identity, taken from the launching intent, under a title
 * menu, and opens the target of a tapped message. initView sets the title, colours and list, and
 * onResume repaints the colours and system bars. createObserver collects the view model's state
 * while the screen is at least STARTED and pushes its items into the adapter. It then starts a
 * fetch in the view model's scope. Taps go from the adapter callback to openMessage, which
 * branches on the item's jump type.
 */
package com.fenlator.mvc.mine.message.waqu

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import badge.UiUtils
import com.fenlator.R
import com.fenlator.databinding.ActivityWaquV2InnerMessageBinding
import com.fenlator.mvc.account.auth.AuthGate
import com.fenlator.mvc.home.bean.BannerDataBean
import message.StationMsgVoPublicBean
import dagger.hilt.android.AndroidEntryPoint
import app.network.auth.SpacingItemDecoration
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import systembars.WindowFlagHelper
import systembars.WindowStyleHelper

/**
 * v2 版站内信内层：单列表 + 标题菜单。
 */
@AndroidEntryPoint
class WaquV2InnerMessageActivity :
    Hilt_WaquV2InnerMessageActivity<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, ActivityWaquV2InnerMessageBinding>() {

    @Inject lateinit var authGate: AuthGate

    internal val viewModel: WaquV2InnerMessageViewModel by viewModels()
    /**
     * Stays 0 when the intent has no "identityId" extra; createObserver copies this value, so it
     * must be set in initView first.
     */
    private var identityId: Long = 0
    /**
     * Every row tap is routed back to openMessage.
     */
    internal val adapter: WaquV2InnerMessageAdapter = WaquV2InnerMessageAdapter { item -> openMessage(item) }

    override fun initView(savedInstanceState: Bundle?) {
        identityId = intent.getLongExtra("identityId", 0L)
        mDatabind.innerMenu.setMaxTitle(getString(R.string.message_waqu_inner_custom_menu_title))
        applyInnerMessageChrome()
        mDatabind.innerList.apply {
            addItemDecoration(SpacingItemDecoration(this@WaquV2InnerMessageActivity, 1, 18, false))
            // stackFromEnd 在 createObserver 中加载成功后才打开。
            layoutManager = LinearLayoutManager(this@WaquV2InnerMessageActivity).apply { stackFromEnd = false }
            adapter = this@WaquV2InnerMessageActivity.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Colours and system bar styling are applied again on every resume, not only at creation.
        applyInnerMessageChrome()
    }

    private fun applyInnerMessageChrome() {
        val bg = ContextCompat.getColor(this, R.color.message_waqu_inner_bg)
        val menuBg = ContextCompat.getColor(this, R.color.message_waqu_inner_menu_bg)
        val menuText = ContextCompat.getColor(this, R.color.message_waqu_inner_menu_text)
        val menuIcon = ContextCompat.getColor(this, R.color.message_waqu_inner_menu_icon)
        mDatabind.innerRoot.setBackgroundColor(bg)
        mDatabind.innerMenu.setBackgroundColor(menuBg)
        // The menu divider gets the menu background colour, so it blends into the menu.
        mDatabind.innerMenu.findViewById<View>(com.fenlator.R.id.menu_line)?.setBackgroundColor(menuBg)
        mDatabind.innerMenu.findViewById<TextView>(com.fenlator.R.id.menu_title)?.apply {
            setTextColor(menuText)
            typeface = Typeface.DEFAULT
            gravity = Gravity.START
            // The title is stretched to full width, so START gravity places its text at the
            // leading edge.
            layoutParams = layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        mDatabind.innerMenu.findViewById<ImageView>(com.fenlator.R.id.menu_back)?.let {
            ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(menuIcon))
        }

        // Status and navigation bars take the menu colour, so the menu looks like it extends into
        // them.
        applySystemBarAppearance(menuBg)
    }

    private fun applySystemBarAppearance(menuBackgroundColor: Int) {
        window.statusBarColor = menuBackgroundColor
        window.navigationBarColor = menuBackgroundColor
        // The helper calls run only on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowStyleHelper.applyForQ(window)
            WindowFlagHelper.applyForQ(window)
        }
        // Light bar appearance is requested two ways, through the legacy visibility flags and the
        // insets controller, so both get dark icons.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    internal fun openMessage(item: StationMsgVoPublicBean) {
        // A null jumpType becomes 0, which matches no branch; any value other than 1 or 2 does
        // nothing.
        when (item.jumpType ?: 0) {
            1 -> {
                // The card's jumpObjectId wins over the item's own; when both are null, nothing
                // opens.
                val noticeId = item.msgCardVo?.jumpObjectId ?: item.jumpObjectId ?: return
                startActivity(Intent(this, WaquV2NoticeActivity::class.java).putExtra("noticeId", noticeId))
            }
            2 -> {
                val banner: BannerDataBean = item.msgCardVo?.mediaBannerVo ?: return
                // vip/svip/wabi 跳转先经过登录门控再落地；special 落地后关闭本页。
                val enter = {
                    UiUtils.handleBannerClick(this, banner)
                    if (banner.redirectType == "special") finish()
                }
                // For example, redirectType "vip" with bannerId 7 runs enter through the gate
                // under key "station-message:banner:7"; other types run enter at once.
                if (banner.redirectType in listOf("vip", "svip", "wabi")) {
                    authGate.runWhenLoggedIn(this, "station-message:banner:${banner.bannerId}", enter)
                } else {
                    enter()
                }
            }
        }
    }

    override fun createObserver() {
        // Collection stops below STARTED and restarts on return. After a successful response the
        // list switches to stacking from the bottom.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.state.collect { state ->
            adapter.submitList(state.items)
            // 加载成功后切换为底部对齐。
            if (state.successfulResponse) {
                (mDatabind.innerList.layoutManager as? LinearLayoutManager)?.stackFromEnd = true
            }
        } } }
        val pageIdentityId = identityId
        // 重新加载前取消上一次的加载任务。
        viewModel.loadJob?.cancel()
        // The job runs in the view model's scope, so it can outlive the activity. It is stored on
        // the view model so the next call can cancel it first.
        viewModel.loadJob = viewModel.viewModelScope.launch { viewModel.fetchMessages(pageIdentityId) }
    }
}
