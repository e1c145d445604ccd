package com.fenlator.mvc.drama.detail.fragment

import com.fenlator.R
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import util.DensityUtils
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.ToastUtils
import app.media2.MediaChapterBean
import theme.resolveThemeColor

internal class EpisodeSearchDialogTask(private val fragment: DramaEpisodeListFragment) {
    suspend fun run() {
        var source = fragment.detailViewModel.episodesFlow.value
        // An empty cached list, or one longer than 20, is replaced by a fresh load of page 1;
        // otherwise the cached list is used as is.
        if (source.isEmpty() || source.size > 20) {
            fragment.setLoading(true)
            // The loading indicator is dismissed whether or not the load succeeds; a failure shows
            // its message and becomes an empty list.
            val result = runCatching { fragment.loadEpisodes(1) }
            fragment.dismissLoading()
            source = result.getOrElse {
                ToastUtils.showShort(
                    it.message ?: fragment.getString(R.string.media_get_chapter_failed)
                )
                emptyList()
            }
        }
        // Returns before any view is built, so the dialog never opens without chapters.
        if (source.isEmpty()) {
            ToastUtils.showShort(fragment.getString(R.string.media_empty_chapter))
            return
        }

        val allChapters = fragment.toChapterBeans(source)
        val context = fragment.requireContext()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                DensityUtils.dp(20f),
                DensityUtils.dp(8f),
                DensityUtils.dp(20f),
                0,
            )
        }
        val searchEdit = EditText(context).apply {
            hint = fragment.getString(R.string.common_search)
            isSingleLine = true
            textSize = 16f
        }
        val emptyView = TextView(context).apply {
            text = fragment.getString(R.string.mass_skills_no_match)
            gravity = Gravity.CENTER
            setPadding(
                0,
                DensityUtils.dp(24f),
                0,
                DensityUtils.dp(24f)
            )
            visibility = View.GONE
        }
        val listView = ListView(context).apply { divider = null }
        val footerView = TextView(context).apply {
            gravity = Gravity.CENTER
            setPadding(
                0,
                DensityUtils.dp(12f),
                0,
                DensityUtils.dp(12f)
            )
            textSize = 12f
            setTextColor(resolveThemeColor(R.color.gray, this))
        }

        content.addView(
            searchEdit, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        content.addView(
            listView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp(420f)
            )
        )
        content.addView(
            emptyView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // The list shows emptyView whenever the adapter has no items.
        listView.emptyView = emptyView
        // The footer is added as not selectable, so item clicks come only from chapter rows.
        listView.addFooterView(footerView, null, false)

        // The adapter is backed by displayList, which starts empty; allList is a separate mutable
        // copy of the loaded chapters.
        val allList = allChapters.toMutableList()
        val displayList = mutableListOf<MediaChapterBean>()
        val adapter = com.fenlator.mvc.drama.detail.fragment.EpisodeAdapter(context, displayList)
        listView.adapter = adapter

        // Paging state shared by the listeners below
        val pageNo = Ref.IntRef().apply { element = 1 }
        val isLoading = Ref.BooleanRef()
        // A first page shorter than pageSize() means nothing more to load, e.g. 15 chapters with a
        // page size of 20 marks the last page.
        val isLastPage = Ref.BooleanRef().apply { element = allList.size < fragment.pageSize() }

        // Created before the listeners because the click and show listeners receive this dialog.
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.search_chapter)
            .setView(content)
            .setNegativeButton(R.string.common_close, null)
            .create()

        listView.onItemClickListener = SortItemClickListener(
            adapter = adapter,
            dialog = dialog,
            fragment = fragment,
            allList = allList
        )

        listView.setOnScrollListener(
            LoadMoreScrollListener(
                pageNo = pageNo,
                isLoading = isLoading,
                isLastPage = isLastPage,
                fragment = fragment,
                footerView = footerView,
                allList = allList,
                searchEdit = searchEdit,
                adapter = adapter,
                displayList = displayList,
            )
        )
        searchEdit.addTextChangedListener(
            SearchTextWatcher(
                allList = allList,
                displayList = displayList,
                fragment = fragment,
                adapter = adapter,
                footerView = footerView,
                isLoading = isLoading,
                isLastPage = isLastPage,
            )
        )
        // Registered before show() so it runs on the first display.
        dialog.setOnShowListener(
            InputDialogShowListener(
                searchEdit = searchEdit,
                dialog = dialog,
                context = context,
                allList = allList,
                displayList = displayList,
                fragment = fragment,
                adapter = adapter,
                footerView = footerView,
                isLoading = isLoading,
                isLastPage = isLastPage,
            )
        )
        dialog.show()
    }
}
