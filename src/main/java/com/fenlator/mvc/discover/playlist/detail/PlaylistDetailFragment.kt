package com.fenlator.mvc.discover.playlist.detail

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener3.ClickDispatcher
import app.media2.PlaylistSongItem
import app.ui.adapter.PlaylistSongBinder
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.R
import com.fenlator.databinding.FragmentPlaylistDetailBinding
import com.fenlator.databinding.ItemPlaylistSongBinding
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.discover.playlist.detail.viewmodel.PlaylistViewModel
import com.fenlator.service.PlayerController
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import feed.FeedAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch
import top.lanrolia.common.ext.viewBindings

/**
 * A playlist's page (route /playlist/detail, extra "id"): its songs under a collapsing header. A
 * song plays the list from that song, or opens the purchase popup when it must be bought; the
 * header's "Play all" plays the list from its first song; the title bar's collect button adds the
 * playlist to the user's playlists once logged in.
 */
class PlaylistDetailFragment : PlaylistDetailBaseFragment() {
    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var playerController: PlayerController

    val viewModel by viewModels<PlaylistViewModel>()
    val buyViewModel by viewModels<BuyViewModel>()
    val binding by viewBindings<FragmentPlaylistDetailBinding>()

    val fragmentName: String = PlaylistDetailFragment::class.java.simpleName

    val fragmentAdapter = lazy {
        FeedAdapter<PlaylistSongItem>().apply {
            register(PlaylistSongBinder(SongItemClickListener(this@PlaylistDetailFragment)), ItemPlaylistSongBinding::class, PlaylistSongItem::class)
        }
    }

    override fun createContentView(): View = binding.root

    override fun initView() {
        super.initView()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = fragmentAdapter.value
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            TopMarginUpdater(this)(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        getTitleLayout()?.addImageMenu(R.drawable.ic_collect_plus, false, true)?.setOnClickListener(ClickDispatcher(16, this))
        binding.playlistPlayAll.setOnClickListener(ClickDispatcher2(16, this))
    }

    override fun initData() {
        super.initData()
        viewModel.playlistId = arguments?.getLong("id", 0L)?.takeIf { it != 0L } ?: requireActivity().intent.getLongExtra("id", 0L)
        lifecycleScope.launch { SongListCollectJob(this@PlaylistDetailFragment).run() }
        lifecycleScope.launch { UserInfoCollectJob(this@PlaylistDetailFragment).run() }
        lifecycleScope.launch { LoadDataJob(this@PlaylistDetailFragment).run() }
    }

    fun showLoadingState() {
        binding.tvStatus.visibility = View.GONE
        binding.pbLoading.visibility = View.VISIBLE
    }

    fun showContentState() {
        binding.pbLoading.visibility = View.GONE
        binding.tvStatus.visibility = View.GONE
    }

    fun showErrorState(message: String?) {
        binding.pbLoading.visibility = View.GONE
        binding.tvStatus.text = message.orEmpty()
        binding.tvStatus.visibility = View.VISIBLE
    }

    /** Shows the progress while the title bar's action runs. */
    fun showLoading(cancelable: Boolean) {
        binding.pbLoading.visibility = View.VISIBLE
    }

    fun dismissLoading() {
        binding.pbLoading.visibility = View.GONE
    }

    /** The rows' member-only marks depend on the user, so they are bound again. */
    fun compatibilityUserInfo() {
        if (fragmentAdapter.isInitialized()) fragmentAdapter.value.notifyDataSetChanged()
    }

    val logTag = PlaylistDetailFragment::class.simpleName

    /** The page's view model (the playlist and its songs). */
    fun detailViewModel(): PlaylistViewModel = viewModel
}
