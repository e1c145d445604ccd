/*
 * Routes a click to one of several popups, a play bar or list binders, chosen by an integer action
 * fixed at construction. Each action from 0 to 5 casts the stored target to one type, then
 * dismisses it, selects a pay option or hands it a click. Action 4 dismisses the player's more
 * popup and opens a feedback popup for the current song. Before it does so, it checks the base URL
 * and records the feedback context on the activity's customer service view model. Binder targets
 * get actions 6 and 7, which do nothing on click.
 */
package com.fenlator.ui.popup

import app.adapter.ListenRecordBinder
import android.view.View
import android.widget.FrameLayout
import com.fenlator.main.playing.FeedbackDismissListener
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.utils.MediaUtils
import com.fenlator.widget.PlayBar
import app.media2.DataItem
import feedback.FeedbackPopupCallback
import com.blankj.utilcode.util.ToastUtils
import app.popup.core.PopupConfig
import app.order2.BasicOrderInfo
import playlist.PlaylistItemBinder
import app.settings.AppSettings

/**
 * Click listener whose [action] selects what a click does with [target].
 */
class PopupClickListener2 : View.OnClickListener {
    /**
     * Values 0 to 5 pick a branch in onClick; any other value falls to the no-op branch.
     */
    val action: Int
    val target: Any

    /**
     * The layout passed must be of the type that onClick casts to for this action, or the click
     * throws a ClassCastException.
     */
    constructor(layout: FrameLayout, action: Int) {
        this.action = action
        target = layout
    }

    /**
     * Only the binder is kept; the order info and position are not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(binder: ListenRecordBinder, info: BasicOrderInfo, position: Int) {
        action = 6
        target = binder
    }

    /**
     * Only the binder is kept; the data item is not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(binder: PlaylistItemBinder, item: DataItem) {
        action = 7
        target = binder
    }

    override fun onClick(view: View) {
        when (action) {
            0 -> (target as PlayDramaBuyVipPopup).dismiss()
            1 -> {
                val dialog = target as PlayDramaUseCoinPopup
                dialog.selectPayOption(3)
            }
            2 -> PreOrderPopup.handleClick(target as PreOrderPopup)
            3 -> (target as WaquV2EnlargeMediaPopup).dismiss()
            4 -> {
                val popup = target as WaquV2PlayerMorePopup
                popup.dismiss()
                // The player holder of this popup must hold a PlayingActivity, or the
                // cast throws.
                val activity = popup.playerHolder.activity as PlayingActivity
                // The URL is trimmed first, so surrounding spaces do not fail the prefix and slash
                // checks.
                val baseUrl = AppSettings.instance.baseUrl().trim()
                // The feedback page needs an http(s) base URL ending with a slash.
                if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://") || !baseUrl.endsWith("/")) {
                    ToastUtils.showShort(activity.getString(2131952289))
                } else {
                    // With no current song, the titles become empty and the ids become 0.
                    val mediaItem = activity.playerService.getCurrentSong().value
                    val businessTitle = mediaItem?.mediaMetadata?.albumTitle?.toString() ?: ""
                    val chapterTitle = mediaItem?.mediaMetadata?.title?.toString() ?: ""
                    // For example, album title "A" with no song title gives "A - ".
                    val title = "$businessTitle - $chapterTitle"
                    val businessType = mediaItem?.mediaMetadata?.let { MediaUtils.getBusinessType(it) } ?: 0
                    val businessId = mediaItem?.mediaMetadata?.let { MediaUtils.getBusinessId(it) } ?: 0L
                    val chapterId = mediaItem?.let { MediaUtils.getChapterId(it) } ?: 0L
                    activity.customerServiceViewModel.updateEntryContext(
                        "PLAYER_FEEDBACK",
                        "WAQU_V2_PLAYER_MORE",
                        null,
                        buildMap<String, Any> {
                            if (businessType > 0) put("businessType", businessType)
                            if (businessId > 0L) put("businessId", businessId)
                            if (chapterId > 0L) put("chapterId", chapterId)
                            if (businessTitle.isNotBlank()) put("businessTitle", businessTitle)
                            if (chapterTitle.isNotBlank()) put("chapterTitle", chapterTitle)
                        },
                    )
                    val feedbackPopup = WaquV2PlayerFeedbackPopup(
                        activity,
                        title,
                        FeedbackPopupCallback(activity),
                        FeedbackDismissListener(activity),
                    )
                    // The activity keeps this popup, so it can reach it after it is shown.
                    activity.feedbackPopup = feedbackPopup
                    // These flags set how the popup is shown: it closes on an outside touch, can
                    // be dragged and adjusts for the keyboard, and it is not destroyed when
                    // dismissed.
                    val popupInfo = PopupConfig()
                    popupInfo.autoDismiss = true
                    popupInfo.dismissOnOutsideTouch = true
                    popupInfo.anchorView = null
                    popupInfo.animator = null
                    popupInfo.hasShadow = true
                    popupInfo.fullScreenImmersive = true
                    popupInfo.enableDrag = true
                    popupInfo.hasBlur = false
                    popupInfo.attachToDecor = true
                    popupInfo.keepOpen = true
                    popupInfo.destroyOnDismiss = false
                    popupInfo.focusable = true
                    popupInfo.adjustForKeyboard = true
                    // The flags are attached before show() is called on the popup.
                    feedbackPopup.popupInfo = popupInfo
                    feedbackPopup.show()
                }
            }
            5 -> PlayBar.handleClick(target as PlayBar)
            // Binder targets have nothing more to do on click.
            else -> Unit
        }
    }
}
