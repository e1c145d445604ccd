// Kind 4 reaches MaterialDatePicker's private members (its own header toggle listener, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.fenlator.ui.popup

import android.content.Intent
import android.view.View
import androidx.core.widget.NestedScrollView
import com.fenlator.common.guide.FeatureGuideManager
import com.fenlator.main.MainActivity
import com.fenlator.main.comment.CommentInfoActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.widget.PlayBar
import com.fenlator.widget.view.SortBar
import com.google.android.material.datepicker.MaterialDatePicker
import app.notice.NoticeDialogFragment

// Shared click listener; kind selects which action runs on target.
class ClickDispatcher2(val kind: Int, val target: Any) : View.OnClickListener {

    /**
     * Each branch casts target to the type its kind expects, so a mismatched kind and target throw
     * ClassCastException on click, not at construction.
     */
    override fun onClick(view: View) {
        val target = this.target
        when (kind) {
            0 -> {
                // Kind 0 calls changeFontSize with the fixed value 0.5f on every click.
                val popup = target as WaquV2NovelSettingsPopup
                popup.changeFontSize(0.5f)
            }
            1 -> {
                val popup = target as WaquV2PlayerMorePopup
                popup.dismiss()
                // The cast throws if the holder's activity is not a PlayingActivity.
                val host = popup.playerHolder.activity as PlayingActivity
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                host.startActivity(
                    Intent(host, MainActivity::class.java).addFlags(603979776)
                        .putExtra("targetPageId", "tab_history")
                )
                // finish runs after startActivity, so the playing screen closes once MainActivity
                // is asked to show the history tab.
                host.finish()
            }
            2 -> {
                val bar = target as PlayBar
                val playerEntry = bar.binding.playerEntry
                val userId = bar.getUserService().getUserId()
                // The guide click for the entry view and user is handled before the playing page
                // opens.
                FeatureGuideManager.instance.handleClick(
                    playerEntry,
                    bar.fullscreenGuideConfig,
                    userId,
                    "play_bar_entry"
                )
                bar.openPlayingPage()
            }
            3 -> {
                val sortBar = target as SortBar
                // Kind 3 acts only when the sort is not already TIME, so repeat clicks neither
                // refresh nor notify. The listener gets the new type after refresh.
                if (sortBar.sortType != SortBar.SortType.TIME) {
                    sortBar.sortType = SortBar.SortType.TIME
                    sortBar.refresh()
                    sortBar.sortListener?.onSortChanged(sortBar.sortType)
                }
            }
            4 -> {
                val picker = target as MaterialDatePicker<*>
                // The confirm button's state follows the selector's completeness before the mode
                // flips.
                picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete)
                picker.headerToggleButton.toggle()
                // Flips inputMode between 1 and 0; any other value becomes 1. The field has only a
                // public getter, so it is written through reflection.
                MaterialDatePicker::class.java.getDeclaredField("inputMode")
                    .apply { isAccessible = true }
                    .setInt(picker, if (picker.inputMode == 1) 0 else 1)
                // This runs after inputMode is written, so the description and the started
                // fragment match the new mode.
                picker.updateToggleContentDescription(picker.headerToggleButton)
                picker.startPickerFragment()
            }
            5 -> (target as NoticeDialogFragment).sendNoticeAction()
            // The clicked view is passed on with the activity.
            6 -> CommentInfoActivity.onLikeClick(target as CommentInfoActivity, view)
            else -> (target as NestedScrollView).callOnClick()
        }
    }
}
