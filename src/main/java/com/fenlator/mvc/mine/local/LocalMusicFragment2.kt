package com.fenlator.mvc.mine.local

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.DurationFormatter
import app.offline.entity.OfflineTaskEntity
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.common.BaseFragment2
import com.fenlator.mvc.novel.player.NovelApiRepository
import com.fenlator.offline.AssetKind
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineCacheSummary
import com.fenlator.offline.OfflineRepository
import com.fenlator.offline.readManifestTitle
import com.fenlator.offline.readTasks
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * The mine page's local cache list: the offline tasks of the current user, one card per work
 * (business type and id), with a tab per business type and the auto-clean switch. A card opens the
 * work's task dialog (ShowDownloadDetailsAction), its more button the action sheet.
 */
class LocalMusicFragment2 : BaseFragment2() {

    private val repository by lazy { OfflineRepository() }
    private val novelRepository by lazy { NovelApiRepository() }
    private val adapter by lazy { LocalSongAdapter(ShowDownloadDetailsAction(this), ShowItemMenuAction(this)) }
    private var rootView: View? = null
    private var tasks: List<OfflineTaskEntity> = emptyList()
    private var deleting = false

    /** Live summaries of the tasks, by task id. */
    var summaries: Map<String, OfflineCacheSummary> = emptyMap()

    /** Novel work titles fetched from the backend, by book id. */
    val titleMap = HashMap<Long, String>()

    fun offlineRepository(): OfflineRepository = repository

    override fun getRootView(): View? {
        return rootView ?: layoutInflater.inflate(R.layout.fragment_mine_local_cache, null).also { rootView = it }
    }

    override fun setupViews() {
        super.setupViews()
        val view = rootView ?: return
        val list = view.findViewById<RecyclerView>(R.id.localCacheList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val tabs = view.findViewById<TabLayout>(R.id.localCacheTabs)
        tabs.addTab(tabs.newTab().setText(R.string.all))
        for (type in 1..3) tabs.addTab(tabs.newTab().setText(typeLabel(type)))
        refreshTabs(tabs)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                AppSettings.mineLocalSelectedTab = tab.position
                showItems()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val autoClean = view.findViewById<SwitchCompat>(R.id.localCacheAutoClean)
        autoClean.isChecked = AppSettings.mineLocalAutoClean
        autoClean.setOnCheckedChangeListener(AutoDownloadSwitchListener(this))
        loadData()
    }

    override fun onDestroyView() {
        // A new view is inflated when the page comes back.
        rootView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (rootView != null && !deleting) loadData()
    }

    fun loadData() {
        viewLifecycleOwner.lifecycleScope.launch {
            val list = readTasks(repository.offlineDao, AppSettings.getCurrentUserId())
            summaries = list.mapNotNull { task -> toAssetKey(task)?.let { task.taskId to repository.queryJob(it) } }.toMap()
            refreshNovelWorkTitles(this@LocalMusicFragment2, list)
            tasks = reconcileNovelTaskTitles(this@LocalMusicFragment2, list)
            showItems()
        }
    }

    private fun showItems() {
        val view = rootView ?: return
        val type = AppSettings.mineLocalSelectedTab
        viewLifecycleOwner.lifecycleScope.launch {
            val items = tasks.filter { type == 0 || it.businessType == type }
                .groupBy { it.businessType to it.businessId }
                .map { (key, group) -> buildItem(key.first, key.second, group) }
                .sortedWith(SongComparator(0, this@LocalMusicFragment2))
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
            view.findViewById<TextView>(R.id.localCacheEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private suspend fun buildItem(businessType: Int, businessId: Long, group: List<OfflineTaskEntity>): MineLocalCacheItem {
        // Each task counts its live summary first, as on the offline cache page.
        val finished = group.sumOf { summaries[it.taskId]?.finishedCount ?: it.finishedCount }
        val total = group.sumOf { max(summaries[it.taskId]?.totalCount ?: it.totalCount, summaries[it.taskId]?.finishedCount ?: it.finishedCount) }
        val bytes = group.sumOf { summaries[it.taskId]?.downloadedBytes ?: it.downloadedBytes }
        val progress = if (total > 0) (finished * 100 / total).coerceIn(0, 100) else 0
        return MineLocalCacheItem(
            businessType,
            businessId,
            resolveGroupTitle(this, businessType, businessId, group),
            typeLabel(businessType),
            getString(R.string.local_library_songs_format, group.size),
            DurationFormatter.format(bytes.coerceAtLeast(0L)),
            progress,
            resolveTaskCoverUrl(this, group),
            group.size,
            group,
        )
    }

    /** Title of one task; a novel chapter gets its book's name in front. */
    fun taskTitle(task: OfflineTaskEntity): String {
        val base = task.title.ifBlank { getString(R.string.untitled) }
        if (task.businessType != 2) return base
        val book = titleMap[task.businessId]?.trim().orEmpty()
        if (book.isBlank() || base.contains(book)) return base
        return getString(R.string.offline_novel_group_title_chapter, book, base)
    }

    fun typeLabel(type: Int): String = when (type) {
        1 -> getString(R.string.offline_phase_drama)
        2 -> getString(R.string.offline_phase_novel)
        3 -> getString(R.string.offline_phase_comic)
        else -> getString(R.string.offline_phase_unknown, type)
    }

    /** While a delete runs the list is not reloaded; when it ends the list is read again. */
    fun setDeleting(value: Boolean) {
        deleting = value
        if (!value && rootView != null) loadData()
    }

    /** With auto clean on, the expired downloads are removed; the list is read again unless [silent]. */
    fun resetAutoClean(silent: Boolean) {
        if (!AppSettings.mineLocalAutoClean) return
        viewLifecycleOwner.lifecycleScope.launch {
            val removed = repository.purgeExpired()
            // The files and bytes freed are the removed tasks' summaries as the list last read them.
            val freed = removed.mapNotNull { summaries[it.taskId] }
            if (removed.isNotEmpty() && !silent) {
                Toast.makeText(requireContext(), getString(R.string.local_delete_success, freed.sumOf { it.assetCount }, DurationFormatter.format(freed.sumOf { it.downloadedBytes }.coerceAtLeast(0L))), Toast.LENGTH_SHORT).show()
            }
            loadData()
        }
    }

    companion object {
        /** Selects the stored tab. */
        @JvmStatic
        fun refreshTabs(layout: TabLayout) {
            layout.getTabAt(AppSettings.mineLocalSelectedTab)?.select()
        }

        /** The task's asset key, or null for an unknown asset kind. */
        @JvmStatic
        fun toAssetKey(task: OfflineTaskEntity): OfflineAssetKey? {
            val kind = AssetKind.values().firstOrNull { it.value == task.assetKind } ?: return null
            return OfflineAssetKey(task.ownerUserId, task.businessType, task.businessId, task.chapterId, kind)
        }

        /** Fetches the names of the novels whose title is not known yet. */
        @JvmStatic
        suspend fun refreshNovelWorkTitles(fragment: LocalMusicFragment2, tasks: List<OfflineTaskEntity>) {
            val ids = tasks.filter { it.businessType == 2 }.map { it.businessId }.distinct().filter(EmptyCacheCheck(fragment))
            for (bookId in ids) {
                val name = runCatching {
                    fragment.novelRepository.loadBookDetail(2, bookId, 1, 1)?.rows?.firstOrNull()?.businessName?.trim().orEmpty()
                }.getOrDefault("")
                if (name.isNotBlank()) fragment.titleMap[bookId] = name
            }
        }

        /** Writes the book name into the stored novel task titles; a task keeps its title when the write fails. */
        @JvmStatic
        suspend fun reconcileNovelTaskTitles(fragment: LocalMusicFragment2, tasks: List<OfflineTaskEntity>): List<OfflineTaskEntity> {
            return tasks.map { task ->
                if (task.businessType != 2 || fragment.titleMap[task.businessId].isNullOrBlank()) return@map task
                val title = fragment.taskTitle(task)
                if (title == task.title || !fragment.repository.setJobTitle(task.taskId, title)) task else task.copy(title = title)
            }
        }

        /** The first cover URL that a task of the group holds, or empty. */
        @JvmStatic
        suspend fun resolveTaskCoverUrl(fragment: LocalMusicFragment2, tasks: List<OfflineTaskEntity>): String {
            return tasks.firstOrNull { it.coverUrl.isNotBlank() }?.coverUrl.orEmpty()
        }

        /**
         * A novel's fetched name, a drama's stored chapter manifest name or a comic's stored book title
         * first (as the offline cache page names its groups), then a task title, then the type and id.
         */
        @JvmStatic
        suspend fun resolveGroupTitle(fragment: LocalMusicFragment2, businessType: Int, businessId: Long, tasks: List<OfflineTaskEntity>): String {
            if (businessType == 2) fragment.titleMap[businessId]?.takeIf { it.isNotBlank() }?.let { return it }
            if (businessType == 1) for (task in tasks) {
                val key = toAssetKey(task) ?: continue
                fragment.repository.loadAssetsByType(key, app.media2.MediaChapterBean::class.java)?.name?.takeIf { it.isNotBlank() }?.let { return it }
            }
            if (businessType == 3) {
                val owner = tasks.firstOrNull()?.ownerUserId ?: AppSettings.getCurrentUserId()
                fragment.repository.readManifestTitle(OfflineAssetKey(owner, 3, businessId, 0L, AssetKind.COMIC_BOOK)).takeIf { it.isNotBlank() }?.let { return it }
            }
            tasks.firstOrNull { it.title.isNotBlank() }?.title?.let { return it }
            return fragment.getString(R.string.offline_group_title_fallback, fragment.typeLabel(businessType), businessId)
        }
    }
}
