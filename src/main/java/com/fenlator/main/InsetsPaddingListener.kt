package com.fenlator.main

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.view.f0_2
import androidx.core.view.y_2
import com.fenlator.main.other.InvitationActivity
import com.google.common.util.concurrent.f_2
import session.PlayerListener
import session.PlayerSession
import session.SessionHandler
import session.SessionImpl
import session.SessionStub
import app.tasks.TaskRunnable
import util.Checks
import util.ValueConsumer

/** 为某个视图设置顶部/底部 WindowInsets 边距。 */
class InsetsPaddingListener(private val top: Int, private val flag: Int) : y_2, SessionStub.Task, ValueConsumer {
    /**
     * Ignores session and bundle and fixes flag at 3, so insets take the bottom-padding branch.
     */
    constructor(top: Int, session: PlayerSession, bundle: Bundle) : this(top, 3)

    /**
     * Adds top as base padding to the inset. Flag 0 sets top padding, flag 1 delegates, and any
     * other flag sets bottom padding. Other sides are kept.
     */
    override fun onApplyWindowInsets(view: View, insets: f0_2): f0_2 {
        when (flag) {
            0 -> {
                // 129 = 状态栏 | 刘海屏
                val actionBarInsets = insets.a.g(129)
                view.setPadding(view.paddingLeft, top + actionBarInsets.b, view.paddingRight, view.paddingBottom)
                // Returns the insets unconsumed so child views still receive them.
                return insets
            }
            1 -> return InvitationActivity.onApplyTopInset(top, view, insets)
            else -> {
                // 2 = 导航栏
                val bottom = insets.a.g(2).d
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, top + bottom)
                return insets
            }
        }
    }

    override fun run(session: SessionImpl) {
        // Does nothing when the session is not ready.
        if (session.isReady()) {
            val sessionHandler = session.getHandlerHolder()
            // Must run on the handler's looper thread. checkState fails otherwise.
            Checks.checkState(Looper.myLooper() == sessionHandler.handler.looper)
            val future = SessionHandler.Results.newFuture()
            future.b(TaskRunnable(session, future, top, 3), f_2.INSTANCE)
        }
    }

    override fun accept(value: Any?) {
        (value as PlayerListener).onEvent(top)
    }
}
