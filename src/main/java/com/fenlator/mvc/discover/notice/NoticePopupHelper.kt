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
        manager.setFragmentResultListener("notice_popup_action", activity) { _, result ->
            val notice = result.getParcelable<NoticePopup>("notice_popup") ?: popup
            navigator.navigate(activity, notice)
        }
        NoticeDialogFragment().apply {
            arguments = bundleOf("arg_notice" to popup)
        }.show(manager, "notice_popup_${popup.noticeId}")
    }
}
