/*
 * Queues NoticePopup items and shows them one at a time as NoticeDialogFragment on the main
 * thread, through a fragmentManager and lifecycleOwner that callers set. showNext shows the queue
 * head but leaves it queued. onDialogClosed then removes it and either fires onAllDialogsClosed or
 * posts a DelayedShowTask 300ms later. lifecycleObserver retries on resume and drops all owner
 * state on destroy, clearQueue resets everything, and markShown records a per-identity last-shown
 * date in prefs.
 */
package com.fenlator.common.manager

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenlator.common.popup.WaquV2NoticePopup
import com.fenlator.mvc.discover.notice.NoticePopup
import config.SiteConfig
import app.notice.NoticeDialogFragment
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale

/**
 * 公告弹窗管理器。
 */
object DialogManager {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The head is the notice on screen; it leaves only on close, on owner destroy or in
     * clearQueue.
     */
    val queue = ArrayDeque<NoticePopup>()
    /**
     * Kept in step with queue: each removal in this object also drops the matching noticeKey.
     */
    val queuedKeys = mutableSetOf<String>()

    var prefs: SharedPreferences? = null
    var fragmentManager: FragmentManager? = null
    var lifecycleOwner: LifecycleOwner? = null
    private var currentDialog: NoticeDialogFragment? = null
    var currentPopup: WaquV2NoticePopup? = null
    /**
     * Guards showNext so that at most one dialog is shown at a time.
     */
    private var isShowing = false
    var currentNoticeKey: String? = null
        private set
    var currentUserId: Long = 0L
    /**
     * Held so an earlier delayed show can be cancelled with removeCallbacks before it is replaced.
     */
    private var pendingShowTask: DelayedShowTask? = null

    private const val SHOW_INTERVAL_MS = 300L

    /** 延迟显示任务 */
    private class DelayedShowTask : Runnable {
        override fun run() {
            // The task has already run, so the reference is dropped before showNext runs.
            pendingShowTask = null
            showNext()
        }
    }

    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // Resume from the registered owner retries a show that was skipped while the
            // FragmentManager state was saved.
            if (owner == lifecycleOwner) {
                showNext()
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // Other owners are ignored; the registered owner unregisters this observer so it is
            // not called again.
            if (owner != lifecycleOwner) return
            owner.lifecycle.removeObserver(this)
            // 正在显示的公告仍在队首时一并移除
            val key = currentNoticeKey
            // Only a head matching currentNoticeKey was on screen, so other queued notices stay
            // for the next owner.
            if (key != null && queue.isNotEmpty() && noticeKey(queue.first()) == key) {
                queue.removeFirst()
                queuedKeys.remove(key)
            }
            // References to the destroyed owner are dropped, and isShowing is reset so a new owner
            // can show the remaining queue.
            lifecycleOwner = null
            fragmentManager = null
            currentDialog = null
            currentPopup = null
            currentNoticeKey = null
            isShowing = false
            // With no fragmentManager left, a pending delayed show is cancelled.
            pendingShowTask?.let {
                mainHandler.removeCallbacks(it)
                pendingShowTask = null
            }
        }
    }

    var onAllDialogsClosed: (() -> Unit)? = null

    fun clearQueue() {
        // Calls from other threads are reposted to the main looper, as in onDialogClosed and
        // showNext, so queue and dialog state are only touched there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { clearQueue() }
            return
        }

        Log.d("DialogManager", "清除弹窗队列")
        queue.clear()
        queuedKeys.clear()
        isShowing = false
        currentNoticeKey = null
        currentDialog?.dismissAllowingStateLoss()
        currentDialog = null
        // Of the methods shown, only clearQueue destroys currentPopup; onDestroy only drops the
        // reference.
        currentPopup?.apply {
            setOnPopupClickListener(null)
            destroy()
        }
        currentPopup = null
        pendingShowTask?.let {
            mainHandler.removeCallbacks(it)
            pendingShowTask = null
        }
        // Fires even when the queue was already empty.
        onAllDialogsClosed?.invoke()
    }

    /**
     * Example: siteId " 12 ", noticeId 5 and currentUserId 42 give huafm:12:5:user:42. A
     * currentUserId of 0 or below gives huafm:12:5:guest, so each identity is tracked separately.
     */
    fun identityKey(notice: NoticePopup): String {
        val siteId = SiteConfig.siteId.trim()
        val identity = if (currentUserId > 0) "user:$currentUserId" else "guest"
        return "huafm:$siteId:${notice.noticeId}:$identity"
    }

    fun onDialogClosed(dialog: NoticeDialogFragment) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { onDialogClosed(dialog) }
            return
        }
        // A close callback from a dialog that has been replaced, for example after clearQueue or a
        // failed show, is ignored so it cannot pop a newer head.
        if (dialog != currentDialog) {
            Log.d("DialogManager", "忽略已被替换的公告弹窗关闭回调")
            return
        }
        Log.d("DialogManager", "弹窗关闭")
        isShowing = false
        currentDialog = null
        // The head is the notice that was just closed.
        if (queue.isNotEmpty()) {
            val notice = queue.removeFirst()
            queuedKeys.remove(noticeKey(notice))
        }
        currentNoticeKey = null
        if (queue.isEmpty()) {
            Log.d("DialogManager", "所有弹窗已关闭")
            onAllDialogsClosed?.invoke()
        } else {
            // Cancels any earlier delayed show so only one DelayedShowTask is pending.
            pendingShowTask?.let { mainHandler.removeCallbacks(it) }
            pendingShowTask = DelayedShowTask()
            mainHandler.postDelayed(pendingShowTask!!, SHOW_INTERVAL_MS)
            Log.d("DialogManager", "延迟 ${SHOW_INTERVAL_MS}ms 后显示下一个弹窗")
        }
    }

    private fun markShown(notice: NoticePopup) {
        // With prefs unset nothing is stored. Otherwise, for example,
        // last_shown_date_huafm:12:5:user:42 gets today's yyyy-MM-dd, and later shows overwrite
        // it.
        prefs?.edit()?.let { editor ->
            val key = "last_shown_date_${identityKey(notice)}"
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            editor.putString(key, today)
            editor.apply()
            Log.d("DialogManager", "标记公告已显示: noticeId=${notice.noticeId}, identity=${if (currentUserId > 0L) "user" else "guest"}")
        }
    }

    fun switchUser(id: Long) = setUserId(id)

    fun setUserId(id: Long) {
        currentUserId = id
        Log.d("DialogManager", "更新公告用户身份: ${if (id > 0) "user" else "guest"}")
        // Showing the head right away if idle means markShown records it under the new identity.
        showNext()
    }

    fun showNext() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { showNext() }
            return
        }
        Log.d("DialogManager", "检查是否需要显示下一个弹窗. 当前状态: isShowing=$isShowing, 队列大小=${queue.size}")
        // Without a fragmentManager this returns quietly; a later onResume or setUserId calls
        // showNext again.
        val manager = fragmentManager ?: return
        if (isShowing || queue.isEmpty()) return
        // 防御：FragmentManager 不可用时 DialogFragment.show 会抛出 IllegalStateException，此时静默跳过。
        if (manager.isStateSaved || manager.isDestroyed) {
            Log.w("DialogManager", "FragmentManager状态不可用，暂不显示弹窗")
            return
        }

        // Peeks only; onDialogClosed removes the head after the user closes it.
        val notice = queue.first()
        val noticeKey = noticeKey(notice)
        Log.d("DialogManager", "准备显示弹窗: ${notice.title}")
        val dialog = NoticeDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("arg_notice", notice) }
        }
        // State is set before show, so the close callback matches currentDialog in onDialogClosed.
        currentDialog = dialog
        currentNoticeKey = noticeKey
        isShowing = true
        try {
            dialog.show(manager, "NoticeDialog")
            // Runs only if show returned without throwing.
            markShown(notice)
        } catch (e: IllegalStateException) {
            // On failure the notice stays at the head, so the next showNext retries it.
            Log.e("DialogManager", "显示弹窗失败: ${notice.title}", e)
            currentDialog = null
            currentNoticeKey = null
            isShowing = false
        }
    }

    fun noticeKey(notice: NoticePopup): String {
        // Unlike identityKey, this omits user identity, e.g. huafm:12:5.
        return listOf("huafm", SiteConfig.siteId.trim(), notice.noticeId).joinToString(":")
    }
}
