package com.fenlator.mvc.benefit.home

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.media2.DataItem
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.common.ToastDialogListener
import com.fenlator.databinding.FragmentBenefitBinding
import com.fenlator.databinding.ItemUserPlaylistBinding
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.discover.home.viewmodel.DiscoverViewModel
import com.fenlator.mvc.discover.home.viewmodel.loadAllData
import com.gyf.immersionbar.ImmersionBar
import feed.FeedAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import playback.PlaybackController
import playlist.PlaylistItemBinder
import top.lanrolia.common.ext.ViewBindingLazy
import top.lanrolia.common.ext.showDialog

class BenefitHomeFragment : BaseHomeFragment(), View.OnClickListener {
    companion object {
         private const val INITIAL_FLAG = 0
    }

    private val className = BenefitHomeFragment::class.simpleName

    private val binding = ViewBindingLazy(FragmentBenefitBinding::class) { layoutInflater }


    private val viewModel: DiscoverViewModel by viewModels()

    private val flagAdapter by lazy { FeedAdapter<BaseFeedModel>() }
    private val channelAdapter by lazy { FeedAdapter<BaseFeedModel>() }

    lateinit var accountService: UserService

    override fun onVisible() {
        ensureLogin(true)
    }

    /**
     * An empty API domain counts as logged out. The dialog is shown only when changever is true,
     * so only from onVisible.
     */
    private fun ensureLogin(changever: Boolean) {
        if (AppSettings.getApiDomain2().isNotEmpty()) {
            loadData()
        } else {
            showTip(getString(R.string.hint_login_aha))
            if (changever) {
                val context = requireContext()
                if (AppSettings.getApiDomain2().isEmpty()) {
                    val message = context.getString(R.string.hint_login_aha)
                    showDialog(context, message, null, ToastDialogListener(context))
                }
            }
        }
    }

    override fun createContentView(): View {
        return binding.value.root
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this)
                .transparentBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init()

        // The layout routes its clicks to onClick.
        binding.value.click = this

        getTitleLayout()?.addRightIcon(R.drawable.ic_discover_filter, autoTint = true, round = true)?.setOnClickListener { openLanguageSetting(requireContext()) }
        getTitleLayout()?.contentView?.setOnClickListener {
            // Tapping the title opens login only while no API domain is set.
            if (AppSettings.getApiDomain2().isNullOrEmpty()) openLogin(requireContext())
        }

        // Passes false so the first setup shows the tip but no dialog.
        ensureLogin(false)
    }

    override fun onResume() {
        super.onResume()
        // The status bar setup is applied again on every resume, not only in initView.
        ImmersionBar.with(this)
            .transparentBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
    }

    override fun onClick(view: View) {}

    /** The view model's loadAllData, started once: it follows the loading state for as long as the page lives. */
    private var loadJob: Job? = null

    /**
     * Loads the page's data and shows it: the view model's loadAllData loads the recommended
     * playlists each time its loading state turns true (a signed-in member with the API domain
     * set); they fill the flag list, the ranking playlists the channel list, each row bound by the
     * playlist row binder, whose tap opens the playlist.
     */
    private fun loadData() {
        if (loadJob?.isActive == true) return
        val controller = PlaybackController(0, requireActivity())
        flagAdapter.register(PlaylistItemBinder(controller), ItemUserPlaylistBinding::class, DataItem::class)
        channelAdapter.register(PlaylistItemBinder(controller), ItemUserPlaylistBinding::class, DataItem::class)
        binding.value.benefitFlagList.adapter = flagAdapter
        binding.value.benefitChannelList.adapter = channelAdapter
        loadJob = lifecycleScope.launch {
            launch { viewModel.recommendList.collect { flagAdapter.setItems(it) } }
            launch { viewModel.enhancedRankingList.collect { channelAdapter.setItems(it) } }
            loadAllData(viewModel)
        }
    }

    /** Shows a short tip to the user. */
    fun showTip(message: String) {
        com.blankj.utilcode.util.ToastUtils.showShort(message)
    }

    /** Opens the app's settings, where the language is chosen. */
    fun openLanguageSetting(context: android.content.Context) {
        context.startActivity(android.content.Intent(context, com.fenlator.main.SettingsActivity::class.java))
    }
}
