/*
 * Shows a pull-to-refresh list of active items and opens the notice screen when an item carrying a
 * noticeId is tapped. initView sets the title, colors, list layout and refresh listener.
 * createObserver collects the view model's state while the screen is started, renders each state,
 * and then starts a load. Every load, first or pulled, cancels the stored loadJob before storing
 * the new one, so an earlier load still running is stopped. Chrome colors and light system bar
 * styling are set in initView and set again on every onResume.
 */
package com.fenlator.mvc.mine.message.waqu

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import decoration.GridSpacingItemDecoration
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityWaquV2ActiveBinding
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import systembars.WindowFlagHelper
import systembars.WindowStyleHelper

class WaquV2ActiveActivity : BaseActivityV2<BaseViewModel, ActivityWaquV2ActiveBinding>() {
    private val viewModel: WaquV2ActiveViewModel by viewModels()
    /**
     * Taps on items whose noticeId is null do nothing. Otherwise the id is converted to Long and
     * sent under the "noticeId" extra.
     */
    private val adapter = WaquV2ActiveAdapter { item ->
        val noticeId = item.noticeId ?: return@WaquV2ActiveAdapter
        startActivity(
            Intent(this, WaquV2NoticeActivity::class.java)
                .putExtra("noticeId", noticeId.toLong())
        )
    }

    private fun applyActiveChrome() {
        val pageBg = ContextCompat.getColor(this, R.color.color_BACKGROUND)
        val surface = ContextCompat.getColor(this, R.color.color_3)
        val indicator = ContextCompat.getColor(this, R.color.color_116)
        mDatabind.root.setBackgroundColor(pageBg)
        mDatabind.activeMenu.setBackgroundColor(surface)
        mDatabind.activeMenu.findViewById<View>(R.id.menu_include)?.setBackgroundColor(surface)
        mDatabind.activeMenu.findViewById<TextView>(R.id.title)?.apply {
            setTextColor(indicator)
            typeface = Typeface.DEFAULT
            gravity = Gravity.START
            // Assigning layoutParams back after changing the width makes the title request a new
            // layout at full width.
            layoutParams = layoutParams.also { it.width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        mDatabind.activeMenu.findViewById<ImageView>(R.id.menu_right)?.apply {
            setImageResource(R.drawable.ic_down)
            // A null tint list removes any tint from the view, so the down icon is drawn in its
            // own colors.
            ImageViewCompat.setImageTintList(
                this,
                null
            )
        }
        applySystemBarAppearance(surface)
    }

    private fun applySystemBarAppearance(surface: Int) {
        window.statusBarColor = surface
        window.navigationBarColor = surface
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowStyleHelper.applyForQ(window)
            WindowFlagHelper.applyForQ(window)
        }
        // These flags ask for dark icons on both bars. They are ORed into the current value so
        // other flags already set on the decor view stay in place.
        val baseFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or baseFlags
        // Sets the same light appearance again through the compat controller.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }

    private fun stopRefresh() {
        mDatabind.activeRefresh.isRefreshing = false
    }

    fun render(state: WaquV2ActiveUiState) = mDatabind.run {
        // Every rendered state ends the refresh spinner, so a pull-to-refresh stops once any new
        // state arrives.
        activeRefresh.isRefreshing = false
        adapter.submitList(state.items)
        // The list and the empty view are toggled as a pair: with no items only the empty view
        // shows, otherwise only the list shows.
        activeList.isVisible = state.items.isNotEmpty()
        activeEmpty.root.isVisible = state.items.isEmpty()
    }

    override fun createObserver() {
        lifecycleScope.launch {
            // Collection stops when the screen drops below STARTED and starts again when the
            // screen returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::render)
            }
        }
        // Cancels any earlier load before starting a new one, the same as a pull-to-refresh.
        viewModel.loadJob?.cancel()
        viewModel.loadJob = viewModel.load()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.activeMenu.setMaxTitle(getString(R.string.str_mine_3))
        applyActiveChrome()
        mDatabind.activeList.apply {
            addItemDecoration(
                GridSpacingItemDecoration(
                    1,
                    dp(10),
                    false
                )
            )
            layoutManager = LinearLayoutManager(this@WaquV2ActiveActivity)
            adapter = this@WaquV2ActiveActivity.adapter
        }
        mDatabind.activeRefresh.setOnRefreshListener {
            viewModel.loadJob?.cancel()
            viewModel.loadJob = viewModel.load()
        }
    }

    override fun onResume() {
        super.onResume()
        applyActiveChrome()
    }

    /**
     * Rounds to the nearest pixel. For example, dp(10) at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        // Lets callers with an activity reference end the refresh spinner without rendering a new
        // state.
        fun stopRefresh(activity: WaquV2ActiveActivity) = activity.stopRefresh()
    }
}
