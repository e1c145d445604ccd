/*
 * Shows the thumbed-up list on a themed screen. initView sets up the title, colors, list and
 * pull-to-refresh. createObserver starts collecting the view model's state and asks for the first
 * load. Each emitted state goes through render, which fills the adapter and switches between the
 * list and the empty view. The window and header colors are applied in initView and again on every
 * resume.
 */
package com.fenlator.mvc.mine.message.waqu

import androidx.core.content.ContextCompat
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityWaquV2ThumbedUpBinding
import decoration.GridSpacingItemDecoration
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import systembars.WindowFlagHelper
import systembars.WindowStyleHelper
import androidx.core.widget.ImageViewCompat

class WaquV2ThumbedUpActivity : BaseActivityV2<BaseViewModel, ActivityWaquV2ThumbedUpBinding>() {

    /**
     * viewModels() keeps this instance across configuration changes, so its state survives a
     * rotation.
     */
    private val viewModel: WaquV2ThumbedUpViewModel by viewModels()
    private val adapter = WaquV2ThumbedUpAdapter()

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, so the window and header colors are set
        // again each time and not only when the screen is created.
        applyThumbedUpChrome()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.thumbedMenu.setMaxTitle(getString(R.string.waqu_v2_thumbed_up))
        applyThumbedUpChrome()
        mDatabind.thumbedList.addItemDecoration(GridSpacingItemDecoration(1, 5, false))
        mDatabind.thumbedList.layoutManager = LinearLayoutManager(this)
        mDatabind.thumbedList.adapter = adapter
        // Pull-to-refresh stops the spinner and calls refresh(), so the list is re-fetched.
        mDatabind.thumbedRefresh.setOnRefreshListener {
            // The spinner is stopped at once, before the reload finishes.
            mDatabind.thumbedRefresh.isRefreshing = false
            viewModel.refresh()
        }
    }

    override fun createObserver() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on start. A StateFlow gives the latest
            // value at once, so render catches up after returning.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it) }
            }
        }
        // The collector is launched first, and StateFlow keeps its latest value, so the state this
        // refresh produces reaches render.
        viewModel.refresh()
    }

    private fun render(state: WaquV2ThumbedUpUiState) {
        val b = mDatabind
        b.thumbedRefresh.isRefreshing = false
        // The adapter's contents are replaced wholesale without diffing, so each emission redraws
        // every row.
        adapter.items.clear()
        adapter.items.addAll(state.items)
        adapter.notifyDataSetChanged()
        // Exactly one of the list and the empty view is visible. An empty items list shows the
        // empty view.
        b.thumbedList.visibility = if (state.items.isNotEmpty()) View.VISIBLE else View.GONE
        b.thumbedEmpty.root.visibility = if (state.items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Both bars get the same color. Dark icons are requested both through the legacy flags and
     * through WindowInsetsControllerCompat.
     */
    private fun applySystemBarAppearance(barColor: Int) {
        window.statusBarColor = barColor
        window.navigationBarColor = barColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowStyleHelper.applyForQ(window)
            WindowFlagHelper.applyForQ(window)
        }
        // OR keeps the flags already set and only adds the light-bar bits.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    private fun applyThumbedUpChrome() {
        val pageBg = ContextCompat.getColor(this, R.color.waqu_thumbed_page)
        val barColor = ContextCompat.getColor(this, R.color.waqu_thumbed_bar)
        val titleColor = ContextCompat.getColor(this, R.color.waqu_thumbed_title)
        mDatabind.root.setBackgroundColor(pageBg)
        mDatabind.thumbedMenu.setBackgroundColor(barColor)
        // findViewById may return null, so any header child it does not find is skipped instead of
        // crashing.
        mDatabind.thumbedMenu.findViewById<View>(R.id.menu_header_status_bar)?.setBackgroundColor(barColor)
        mDatabind.thumbedMenu.findViewById<TextView>(R.id.menu_header_title)?.apply {
            setTextColor(titleColor)
            typeface = Typeface.DEFAULT
            gravity = Gravity.START
            // Setting layoutParams again makes the width change take effect. A full-width title
            // with START gravity sits at the left.
            layoutParams = layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        mDatabind.thumbedMenu.findViewById<ImageView>(R.id.menu_header_back)?.apply {
            setImageResource(R.drawable.ic_home_back)
            // Clearing the tint shows the back drawable in its own colors.
            ImageViewCompat.setImageTintList(this, null)
        }
        applySystemBarAppearance(barColor)
    }

    companion object {
        /** The pull-to-refresh entry point of the merged refresh listener: the spinner stops, as on the screen's own listener. */
        fun stopRefreshing(activity: WaquV2ThumbedUpActivity) {
            // Only the spinner changes. No reload is started here.
            activity.mDatabind.thumbedRefresh.isRefreshing = false
        }
    }
}
