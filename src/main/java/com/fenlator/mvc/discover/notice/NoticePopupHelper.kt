package com.fenlator.mvc.discover.notice

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.notice.NoticeDialogFragment
import com.fenlator.mvc.account.service.UserService

/**
 * Shows a notice popup as NoticeDialogFragment ("arg_notice") and, when the user acts on it
 * ("notice_popup_action" result), opens the notice's target through NoticePopupNavigator.
 */
class NoticePopupHelper(val accountService: UserService) {
    private val navigator = NoticePopupNavigator(accountService)

    fun show(activity: FragmentActivity, popup: NoticePopup) {
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved) return
        listen(activity, popup)
        NoticeDialogFragment().apply {
            arguments = bundleOf("arg_notice" to popup)
        }.show(manager, "notice_popup_${popup.noticeId}")
    }

    /**
     * Opens the target of the notice that a popup of [activity] reports acted on (OK on the start
     * notices that DialogManager shows, or [fallback] when the result carries none).
     */
    fun listen(activity: FragmentActivity, fallback: NoticePopup? = null) {
        activity.supportFragmentManager.setFragmentResultListener("notice_popup_action", activity) { _, result ->
            val notice = result.getParcelable<NoticePopup>("notice_popup") ?: fallback ?: return@setFragmentResultListener
            navigator.navigate(activity, notice)
        }
    }
}
