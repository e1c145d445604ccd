package com.fenlator.mvc.drama.detail.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media2.MediaChapterBean
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.databinding.FragmentDramaEpisodeListBinding
import com.fenlator.databinding.ItemDramaEpisodeGridBinding
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.item.DramaEpisodeGridBinder
import com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel
import com.fenlator.mvc.home.bean.LastPlayedChapterBean
import com.fenlator.offline.AssetKind
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineRepository
import com.fenlator.service.PlayerController
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.launch

/**
 * The episode tab of the drama detail page. It shares the detail page's view model (its parent
 * fragment's), lists the episodes in ranges of 50, keeps their sort order, marks the playing one
 * and opens the episode search.
 */
class DramaEpisodeListFragment : Fragment() {

    /** Episode order of the list. */
    enum class SortOrder { OLD_TO_NEW, NEW_TO_OLD }

    /** A range of episode numbers, both ends included (1-based). */
    data class EpisodeRange(val start: Int, val end: Int)

    /** What an episode row hands its clicks to. */
    interface EpisodeListener {
        val fragment: DramaEpisodeListFragment

        /** A tap on the episode row at [position]: plays it, as the row's own click does. */
        fun onItemClick(position: Int, item: MediaChapterBean) = fragment.playEpisode(position, item)
    }

    /** The episode grid: each row is bound by DramaEpisodeGridBinder. */
    class EpisodeAdapter(private val listener: EpisodeListener) : RecyclerView.Adapter<EpisodeAdapter.Holder>() {
        class Holder(val binding: ItemDramaEpisodeGridBinding) : RecyclerView.ViewHolder(binding.root)

        val items: MutableList<MediaChapterBean> = ArrayList()
        private var binder: DramaEpisodeGridBinder? = null

        fun setItems(list: List<MediaChapterBean>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemDramaEpisodeGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val b = binder ?: DramaEpisodeGridBinder(listener.fragment.requireActivity(), listener).also { binder = it }
            b.bind(holder.binding, items[position], position)
        }

        override fun getItemCount(): Int = items.size
    }

    /** The list of the episode search dialog: one line per episode, its title. */
    class EpisodeSearchAdapter(context: Context, list: List<MediaChapterBean>) :
        ArrayAdapter<MediaChapterBean>(context, android.R.layout.simple_list_item_1, list) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent) as TextView
            view.text = getItem(position)?.chapterName
            return view
        }
    }

    val logTag: String = "DramaEpisodeListFragment"

    /** The detail page's view model, shared with the parent fragment. */
    val viewModel: DramaDetailViewModel by viewModels(ownerProducer = ParentFragmentProvider(this))

    val userService: UserService get() = detailFragment().userService
    val buyViewModel: BuyViewModel get() = detailFragment().buyViewModel
    val playerController: PlayerController get() = detailFragment().playerController

    /** What the episode rows hand their clicks to: this fragment. */
    val episodeListener = object : EpisodeListener {
        override val fragment: DramaEpisodeListFragment get() = this@DramaEpisodeListFragment
    }

    var binding: FragmentDramaEpisodeListBinding? = null
    val episodeAdapter = EpisodeAdapter(episodeListener)
    var popupWindow: PopupWindow? = null
    @set:JvmName("setPopupShowingField")
    var popupShowing = false
    var pendingEpisode: MediaChapterBean? = null
    var sortOrder = SortOrder.OLD_TO_NEW

    private fun detailFragment(): DramaDetailFragment = requireParentFragment() as DramaDetailFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentDramaEpisodeListBinding.inflate(inflater, container, false)
        binding = b
        b.recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        b.recyclerView.adapter = episodeAdapter
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateSortButton()
        viewLifecycleOwner.lifecycleScope.launch { ChapterObserver(this@DramaEpisodeListFragment).observe() }
        viewLifecycleOwner.lifecycleScope.launch { PlayStateObserver(this@DramaEpisodeListFragment).observe() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.episodesFlow.collect { chapters ->
                val sorted = sortEpisodes(filterChapters(chapters))
                updateEpisodes(sorted)
                episodeAdapter.setItems(sorted)
                binding?.selectTab?.visibility = if (getEpisodeCount() > 50) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        popupWindow?.dismiss()
        popupWindow = null
        binding = null
        super.onDestroyView()
    }

    fun getRecyclerView(): RecyclerView = binding!!.recyclerView

    /** The count of episodes of the drama: the detail's count, else the episodes loaded so far. */
    fun getEpisodeCount(): Int =
        viewModel.detailFlow.value?.totalChapterNum?.takeIf { it > 0 } ?: viewModel.episodesFlow.value.size

    fun pageSize(): Int = PAGE_SIZE

    fun setPopupShowing(showing: Boolean) {
        popupShowing = showing
    }

    fun setLoading(loading: Boolean) {
        binding?.loading?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun dismissLoading() = setLoading(false)

    /** The bar above the list (range selector and sort button), as the detail and the episodes change. */
    fun updatePlayAllToolbar() {
        binding?.selectTab?.visibility = if (getEpisodeCount() > 50) View.VISIBLE else View.GONE
        updateSortButton()
    }

    fun updateSortButton() {
        binding?.tvSort?.isSelected = sortOrder == SortOrder.NEW_TO_OLD
    }

    /** The episodes in the list's sort order (by episode number). */
    fun sortEpisodes(list: List<MediaChapterBean>): List<MediaChapterBean> {
        val byNum = list.sortedBy { it.chapterNum ?: 0 }
        return if (sortOrder == SortOrder.NEW_TO_OLD) byNum.reversed() else byNum
    }

    /** Marks the playing episode in a list about to be shown. */
    fun updateEpisodes(list: List<MediaChapterBean>) {
        val current = playerController.currentSong.value
        val playingId = if (current != null) MediaUtils.getSongId(current) else null
        list.forEach { it.isPlaying = playingId != null && it.chapterId == playingId }
    }

    /** Episodes that are shown: the released ones. */
    fun filterChapters(list: List<MediaChapterBean>): List<MediaChapterBean> =
        list.filter { it.isRelease != 0 }

    fun toChapterBeans(list: List<MediaChapterBean>): List<MediaChapterBean> = filterChapters(list)

    fun findEpisodeIndex(id: Any?): Int =
        episodeAdapter.items.indexOfFirst { it.chapterId.toString() == id.toString() }

    fun setEpisodePlaying(index: Int, isPlaying: Boolean) {
        episodeAdapter.items.forEachIndexed { i, item ->
            val playing = i == index && isPlaying
            val selected = i == index
            if (item.isPlaying != playing || item.isSelected != selected) {
                item.isPlaying = playing
                item.isSelected = selected
                episodeAdapter.notifyItemChanged(i)
            }
        }
        if (index >= 0) viewModel.episodeState.value = episode.EpisodeState(index)
    }

    fun clearHighlight() = setEpisodePlaying(-1, false)

    /** The page's view model. */
    fun viewModel(): DramaDetailViewModel = viewModel

    /** Marks the episode at [index] as the current one, keeping its playing mark, and shows it. */
    fun selectEpisode(index: Int) {
        setEpisodePlaying(index, episodeAdapter.items.getOrNull(index)?.isPlaying == true)
        scrollToCurrentEpisode()
    }

    /** Brings the detail's last played episode into view, once the list holds it. */
    fun showDetail(lastPlayed: LastPlayedChapterBean?) {
        val index = findEpisodeIndex(lastPlayed?.lastPlayedChapterId ?: return)
        if (index >= 0) binding?.recyclerView?.scrollToPosition(index)
    }

    fun scrollToCurrentEpisode() {
        val index = episodeAdapter.items.indexOfFirst { it.isPlaying || it.isSelected }
        if (index >= 0) binding?.recyclerView?.scrollToPosition(index)
    }

    /** One page of episodes (PAGE_SIZE a page); a failed request throws with its message. */
    suspend fun loadEpisodes(page: Int): List<MediaChapterBean> {
        val businessType = viewModel.detailFlow.value?.businessType ?: 1
        val res = viewModel.requestEpisodes(businessType, page, PAGE_SIZE, null, null, false)
        if (!res.isSuccess) throw IllegalStateException(res.msg)
        return filterChapters(res.data.orEmpty())
    }

    /** The episodes of a range, read page by page. */
    suspend fun fetchEpisodeRange(range: EpisodeRange): List<MediaChapterBean> {
        val result = ArrayList<MediaChapterBean>()
        var page = (range.start - 1) / PAGE_SIZE + 1
        while ((page - 1) * PAGE_SIZE < range.end) {
            val items = loadEpisodes(page)
            result += items.filter { (it.chapterNum ?: 0) in range.start..range.end }
            if (items.size < PAGE_SIZE) break
            page++
        }
        return result
    }

    /** All episodes, page by page; null when a page fails (its message is shown). */
    suspend fun loadAllChapters(): List<MediaChapterBean>? {
        val result = ArrayList<MediaChapterBean>()
        var page = 1
        while (true) {
            val items = try {
                loadEpisodes(page)
            } catch (e: Exception) {
                com.blankj.utilcode.util.ToastUtils.showShort(e.message ?: getString(R.string.media_get_chapter_failed))
                return null
            }
            result += items
            if (items.size < PAGE_SIZE) return result
            page++
        }
    }

    /** Marks the episodes whose audio is cached offline (complete audio or trial download). */
    suspend fun applyOfflineCachedState(dramaId: Long, list: List<MediaChapterBean>) {
        val repository = OfflineRepository()
        val userId = AppSettings.getCurrentUserId()
        list.forEach { ch ->
            val audio = repository.queryJob(OfflineAssetKey(userId, ch.businessType, dramaId, ch.chapterId, AssetKind.DRAMA_AUDIO))
            ch.isOfflineCached = audio.status == "COMPLETED" && audio.progress >= 100
        }
    }

    /** Plays an episode: a playable one starts in the player, else its buy popup opens. */
    fun playEpisode(position: Int, item: MediaChapterBean) {
        if (!item.isAllowRead) {
            BuyPopupLambda(this, item).invoke("")
            return
        }
        val items = episodeAdapter.items.map { MediaUtils.chapterToSong(it) }
        val index = position.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        if (items.isEmpty()) return
        playerController.setQueue(items, items[index], 0L)
        setEpisodePlaying(index, true)
    }

    companion object {
        const val PAGE_SIZE = 20

        /** Filters the search dialog's loaded episodes by the query and shows the paging state. */
        @JvmStatic
        fun updateSearchResults(
            loadedChapters: List<MediaChapterBean>,
            resultChapters: MutableList<MediaChapterBean>,
            fragment: DramaEpisodeListFragment,
            searchAdapter: EpisodeSearchAdapter,
            footerView: TextView,
            isLoadingMore: kotlin.jvm.internal.Ref.BooleanRef,
            hasMore: kotlin.jvm.internal.Ref.BooleanRef,
            query: String,
        ) {
            val q = query.trim()
            resultChapters.clear()
            resultChapters += if (q.isEmpty()) loadedChapters else loadedChapters.filter {
                it.chapterName.orEmpty().contains(q, ignoreCase = true) || it.chapterNum?.toString() == q
            }
            searchAdapter.notifyDataSetChanged()
            footerView.text = fragment.getString(R.string.base_tips_loading_more)
            footerView.visibility = if (isLoadingMore.element) View.VISIBLE else View.GONE
        }
    }

    /** The range of 50 episodes the list shows; null until one is picked (the last range is marked). */
    var selectedRange: EpisodeRange? = null

    /** Shows the episodes of [range]: the range menu closes and the range's episodes are loaded. */
    fun selectRange(range: EpisodeRange) {
        selectedRange = range
        popupWindow?.dismiss()
        lifecycleScope.launch {
            setLoading(true)
            val list = try {
                fetchEpisodeRange(range)
            } catch (e: Exception) {
                com.blankj.utilcode.util.ToastUtils.showShort(e.message ?: getString(R.string.media_get_chapter_failed))
                null
            } finally {
                setLoading(false)
            }
            if (list != null) {
                val sorted = sortEpisodes(list)
                updateEpisodes(sorted)
                episodeAdapter.setItems(sorted)
            }
        }
    }

    /**
     * The range selector as a loaded range leaves it. The range menu is built anew on each tap
     * from [selectedRange], so refreshing it updates the bar that holds the selector.
     */
    inner class RangeAdapter {
        fun refresh() = updatePlayAllToolbar()
    }

    fun rangeAdapter(): RangeAdapter = RangeAdapter()
}
