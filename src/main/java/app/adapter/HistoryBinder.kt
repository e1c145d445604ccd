/*
 * Binds one HomeInfoBean row of a play history list into the shared record layout. bind wires the
 * row, checkbox and delete taps to listeners that get this binder, the item and its position,
 * shows the checkbox and delete views only in selection mode, and fills the cover, title, tag and
 * update status. When a last-played chapter exists, it also fills the chapter label, a progress
 * bar tinted by business type, and a line joining the formatted update time with the played
 * position computed from the progress percentage and duration.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import app.ui.adapter.ItemClickListener
import app.ui.callback.ImageShareListener
import com.fenlator.R
import com.fenlator.databinding.AdapterListenRecordBinding
import com.fenlator.mvc.drama.detail.item.MiviVexClickListener
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.mine.home.HistoryFragment
import app.text.TextStyler
import binder.ItemBinder
import holder.ViewBindingHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HistoryBinder(val listener: HistoryFragment.ClickProxy) : ItemBinder() {
    companion object {
        @JvmStatic
        @SuppressLint("SimpleDateFormat")
        fun formatDate(date: String?, pattern: String): String {
            var valueDate: Date? = null
            try {
                if (!date.isNullOrBlank()) {
                    valueDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)
                }
            } catch (e: ParseException) {
            }
            return if (valueDate == null) {
                ""
            } else SimpleDateFormat(pattern, Locale.getDefault()).format(valueDate);
        }

        // Pads values below ten with a leading zero.
        private fun twoDigits(value: Long): String = if (value > 9L) value.toString() else "0$value"
    }


    override fun bind(holder: ViewBindingHolder, data: Any, position: Int) {
        val bind = holder as AdapterListenRecordBinding

        val item = data as HomeInfoBean

        bind.recordMain.setOnClickListener(
            MiviVexClickListener(
                this,
                item, position, 3
            )
        )
        bind.recordCheck.setOnClickListener(
            ItemClickListener(
                this,
                item,
                position,
                3
            )
        )
        bind.recordDelete.setOnClickListener(
            ImageShareListener(
                this,
                item,
                position
            )
        )
        bind.recordDelete.isVisible = item.isShowCheckBox

        val lastChapterVo = item.lastChapterVo
        val lastChapter = item.lastChapterVo?.lastChapterNum

        val status = item.updateStatus

        bind.recordCover.setDataSource(item.coverImgUrl)
        bind.recordTitle.text = item.businessName
        bind.recordBrief.text = item.synopsis
        TextStyler.styleTag(bind.recordTag, item.businessType)
        bind.recordUpdate.isVisible = lastChapterVo?.updateTag == true
        // The status text is cleared when either value is missing, so a recycled row does not keep
        // the previous item's status.
        if (status != null && lastChapter != null) {
            TextStyler.styleStatus(bind.recordStatus, status, lastChapter)
        } else {
            bind.recordStatus.text = ""
        }

        bind.recordCheck.isVisible = item.isShowCheckBox

        bind.recordCheck.isChecked = item.isSelected

        val lastPlayedChapterVo = item.lastPlayedChapterVo
        if (lastPlayedChapterVo != null) {
            bind.recordHistory.isVisible = true
            // A blank name and the "-1" value both count as no chapter name, giving the plain
            // group label instead of the numbered one.
            bind.recordGather.text = (lastPlayedChapterVo.lastPlayedChapterName?.takeUnless { it.isBlank() }?.takeUnless { it == "-1" }).let { if (it == null) {
                bind.root.context.getString(
                    R.string.history_group
                )
            } else {
                bind.root.context.getString(
                    R.string.history_group_n2,
                    it
                )
            }
            }
            bind.recordTime.text = formatDate(lastPlayedChapterVo.lastPlayedChapterUpdateTime, bind.root.context.getString(R.string.date_format_2))
            val seekProgress = bind.recordSeekbar
            // The progress is treated as a percentage of the chapter, both here and in the
            // played-time math below.
            seekProgress.progress =  lastPlayedChapterVo.progress.toInt()
            // Business types other than 1, 2 and 3 leave the bar's tint unchanged.
            if (item.businessType==1){
                seekProgress.progressTintList =  ColorStateList.valueOf("#FF78C4BD".toColorInt())
            }
            if (item.businessType==2){
                seekProgress.progressTintList =  ColorStateList.valueOf("#FFF3E3BC".toColorInt())
            }
            if (item.businessType==3){
                seekProgress.progressTintList =  ColorStateList.valueOf("#FFFBB9B9".toColorInt())
            }

            val updateTime = formatDate(
                lastPlayedChapterVo.lastPlayedChapterUpdateTime,
                bind.root.context.getString(R.string.date_format_2)
            )
            val duration = lastPlayedChapterVo.duration ?: 0L
            val progress = lastPlayedChapterVo.progress.toFloat()
            // Played position in milliseconds; a finished chapter (progress 100 or more) and a
            // missing duration both give 0, shown as "00:00". Example: progress 50 of 7,384,000 ms
            // is 3,692,000 ms, i.e. 3692 s, which splits into 1 h, 1 min and 32 s and prints
            // "01:01:32".
            val playedMillis = if (progress >= 100f) 0L else (progress / 100f * duration).toLong()
            val playedTime = if (playedMillis == 0L) {
                "00:00"
            } else {
                val totalSeconds = playedMillis / 1000
                val seconds = totalSeconds % 60
                val totalMinutes = totalSeconds / 60
                val minutes = totalMinutes % 60
                // Hours wrap at 24, so a position of a day or longer loses its whole days.
                val hours = totalMinutes / 60 % 24
                if (hours > 0L) {
                    twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds)
                } else {
                    twoDigits(minutes) + ":" + twoDigits(seconds)
                }
            }

            bind.recordTime.text = String.format(
                "%s    %s",
                updateTime,
                playedTime
            )
        } else {
            // INVISIBLE keeps the history block's layout space, unlike GONE.
            bind.recordHistory.visibility = View.INVISIBLE
        }
    }
}
