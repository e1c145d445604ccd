/*
 * Lists a book's chapters in a two-column grid inside a bottom popup and scrolls to the current
 * chapter once the list is laid out. Each cell's styling is chosen in three tiers: the current
 * chapter first, then played chapters, then the default. A badge marks chapters whose id is in
 * `cachedChapterIds`, and a small icon reflects the chapter's permission code. Every cell click is
 * handed to `PopupClickListener` with its position and this popup. `GridSpacingDecoration` spaces
 * the columns evenly and assumes the same span count of 2 as the layout manager.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.mvc.home.bean.DetailChapterItemBean

/** 目录弹窗：下滚到当前章节。 */
@SuppressLint("ViewConstructor")
class WaquV2NovelCatalogPopup(
    context: Context,
    val chapters: List<DetailChapterItemBean>,
    val currentIndex: Int,
    val cachedChapterIds: Set<Long>,
    val callback: (Int) -> Unit
) : WaquV2CatalogBottomPopup(context) {

    override fun getImplLayoutId(): Int = R.layout.waqu_v2_reader_list_popup

    override fun onCreate() {
        // The title shows the total number of chapters, not the number that are cached or played.
        findViewById<TextView>(R.id.tvListTitle).text =
            context.getString(R.string.waqu_v2_reader_chapter_count, chapters.size)
        val recycler = findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 2)
            // Converts 8 dp to pixels, truncating; for example, density 2.75 gives 22 px.
            addItemDecoration(GridSpacingDecoration((8 * resources.displayMetrics.density).toInt()))
            adapter = ChapterAdapter()
        }
        // The scroll is posted so it runs after the RecyclerView has been attached and measured.
        // An index outside the list, such as -1, skips scrolling entirely.
        if (currentIndex in chapters.indices) recycler.post { recycler.scrollToPosition(currentIndex) }
    }

    private inner class ChapterAdapter : RecyclerView.Adapter<ChapterViewHolder>() {
        override fun getItemCount(): Int = chapters.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.waqu_v2_reader_chapter_item, parent, false)
            return ChapterViewHolder(view)
        }

        override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
            val chapter = chapters[position]
            // Being the current chapter overrides having been played, so the current chapter
            // always gets the current styling even after it is played.
            val isCurrent = position == currentIndex
            // A null `chapterId` makes `downloaded` null, which hides the badge. The id is
            // converted to Long because the cached set holds Long values.
            val downloaded = chapter.chapterId?.let { cachedChapterIds.contains(it.toLong()) }
            val watched = chapter.played == true
            val appearance = when {
                isCurrent -> Appearance(R.drawable.waqu_v2_reader_chapter_current_background, 0xFF62B796.toInt())
                watched -> Appearance(R.drawable.waqu_v2_reader_chapter_watched_background, 0x66000000)
                else -> Appearance(R.drawable.waqu_v2_reader_chapter_background, 0xA6000000.toInt())
            }
            holder.titleText.text = chapter.chapterName.orEmpty()
            // Holders are reused, so the badge visibility is set again on every bind.
            holder.badge.isGone = downloaded != true

            // Only permission codes 1 and 2 have icons. Any other value, including null, hides the
            // icon, and this branch must run on every bind because holders are recycled.
            val permissionIcon = when (chapter.permission) {
                1 -> R.drawable.gou_green_icon
                2 -> R.drawable.video_play_tip_icon
                else -> null
            }
            holder.permissionIcon.apply {
                if (permissionIcon != null) {
                    setImageResource(permissionIcon)
                    isVisible = true
                } else {
                    isGone = true
                }
            }
            // 根容器背景和标题颜色按当前/已播/默认三态切换。
            holder.root.setBackgroundResource(appearance.backgroundRes)
            holder.titleText.setTextColor(appearance.textColor)
            // A new listener is built on each bind, so the position it passes is always the one
            // this holder currently shows.
            holder.itemView.setOnClickListener(com.fenlator.mvc.comic.player.PopupClickListener(position, 1, this@WaquV2NovelCatalogPopup))
        }
    }

    private class ChapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: View = view.findViewById(R.id.chapterRoot)
        val badge: ImageView = view.findViewById(R.id.ivChapterBadge)
        val permissionIcon: ImageView = view.findViewById(R.id.ivPermissionIcon)
        val titleText: TextView = view.findViewById(R.id.tvChapterTitle)
    }

    private class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        /**
         * Must match the span count passed to `GridLayoutManager` in `onCreate`, or the column
         * arithmetic below goes wrong.
         */
        private val spanCount = 2
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // A view that is being removed has no adapter position. Its offsets are left as they
            // are.
            val position = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
            val column = position % spanCount
            // This splits the gap so both columns lose equal width. With spacing 22, column 0 gets
            // left 0 and right 11, and column 1 gets left 11 and right 0. That makes a 22 px
            // gutter with no outer margin, and no vertical offset.
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - spacing * (column + 1) / spanCount
        }

        /**
         * Offsets only; nothing is painted.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) = Unit
    }
}
