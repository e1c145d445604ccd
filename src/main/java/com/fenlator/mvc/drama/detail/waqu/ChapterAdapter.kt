/*
 * Renders chapters as fixed 108×52 dp cards. The card whose chapterId equals selectedChapterId
 * gets the selected background, colour and play icon; other cards with saved playback progress get
 * a dimmer style. Callers fill chapters and set selectedChapterId or useAltIcon, and each bind
 * reads them, so a change appears only after the affected rows are rebound. Taps go through
 * ChapterClickListener with kind 0, which hands the chapter and its position to listener.
 */
package com.fenlator.mvc.drama.detail.waqu

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media2.MediaChapterBean
import app.settings.AppSettings
import badge.UiUtils
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.databinding.ItemWaquV2DramaDetailChapterBinding

class ChapterAdapter(
    val listener: (MediaChapterBean, Int) -> Unit
) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    /**
     * Callers fill and change this list directly, and the adapter makes no notify call of its own,
     * so every change needs a matching notify from the caller.
     */
    val chapters = ArrayList<MediaChapterBean>()
    /**
     * Null means no row is selected, so every row falls back to progress or normal styling.
     */
    var selectedChapterId: Long? = null
    var useAltIcon: Boolean = false

    override fun getItemCount() = chapters.size

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val mItem = chapters[position]
        val binding = holder.height

        val cardParams = binding.fieldNameSuffix.layoutParams
        cardParams.width = UiUtils.dpToPx(binding.fieldNameSuffix.context, 108f)
        cardParams.height = UiUtils.dpToPx(binding.fieldNameSuffix.context, 52f)
        binding.fieldNameSuffix.layoutParams = cardParams

        val chapterName = mItem.chapterName
        binding.tvName.text = if (chapterName == null) "" else chapterName

        // Permission 0 or below hides the badge but keeps its space. Permission 1 shows the unlock
        // icon, and 2 or above shows the VIP icon.
        binding.visibilityFlags.visibility = if (mItem.permission <= 0) View.INVISIBLE else View.VISIBLE
        val iconRes = if (mItem.permission >= 2) R.drawable.ic_chapter_vip else R.drawable.ic_unlock
        binding.visibilityFlags.setImageResource(iconRes)

        val isSelected = (selectedChapterId != null && mItem.chapterId == selectedChapterId)
        // The progress lookup is skipped for the selected row because selection styling always
        // wins. A non-selected chapter whose progressMs is 0 still gets normal styling.
        val progress = if (isSelected) null else AppSettings.getChapterProgress(mItem.businessId, mItem.chapterId)
        val hasProgress = !isSelected && progress != null && progress.progressMs > 0L

        val bgRes = when { isSelected -> R.drawable.shape_chapter_selected; hasProgress -> R.drawable.shape_chapter_progress; else -> R.drawable.shape_chapter_normal }
        binding.fieldNameSuffix.setBackgroundResource(bgRes)
        val textColor = when { isSelected -> Color.parseColor("#FF62B796"); hasProgress -> Color.parseColor("#66000000"); else -> Color.parseColor("#A6000000") }
        binding.tvName.setTextColor(textColor)

        binding.imagePainter.visibility = if (isSelected) View.VISIBLE else View.GONE
        if (isSelected) {
            val iconPlay = if (useAltIcon) R.drawable.ic_playing else R.drawable.ic_play
            Glide.with(binding.imagePainter)
                .load(iconPlay)
                .into(binding.imagePainter)
        } else {
            // Holders are recycled, so clearing stops a pending play-icon load from landing on a
            // row that is no longer selected.
            Glide.with(binding.imagePainter).clear(binding.imagePainter)
        }
        // The position is captured at bind time, so if rows move without being rebound, the
        // callback gets a stale index.
        binding.root.setOnClickListener(ChapterClickListener(this, mItem, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val binding = ItemWaquV2DramaDetailChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChapterViewHolder(binding)
    }

    inner class ChapterViewHolder(val height: ItemWaquV2DramaDetailChapterBinding) :
        RecyclerView.ViewHolder(height.root)

    /** The chapters in list order. */
    val items: List<MediaChapterBean>
        get() = chapters
}
