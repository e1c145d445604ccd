/*
 * Runs one of several deferred jobs through a single Runnable. The constructor stores a receiver
 * and two arguments as untyped values plus an integer selector, and run picks a handler by that
 * selector. Each handler casts target0, arg0 and arg1 to the types its case expects, so the
 * creator must pair each type code with matching objects or the cast fails when the task runs. The
 * class keeps no state of its own between runs and acts only on the objects passed in.
 */
package app.dispatch2

import app.callbacks.MediaLoadData
import app.callbacks.MediaSource
import app.common.Format
import app.playback.RendererEventDispatcher
import app.session.SessionCommands
import app.session.SessionImpl
import app.session.SessionStub
import android.graphics.Bitmap
import android.util.Pair
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.O_2
import androidx.media3.exoplayer.X_2
import androidx.work.impl.J
import com.fenlator.common.guide.DismissReason
import com.fenlator.common.guide.GuideHandle
import com.fenlator.common.guide.FeatureGuideManager
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.comic.player.ComicUnlockRestorePosition
import com.fenlator.mvc.comic.player.ComicUnlockRestoreTarget
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.G_2

/**
 * 按 type 分派执行不同任务的 Runnable。
 */
class TaskRunnable(
    @JvmField val target0: Any?,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val type: Int
) : Runnable {

    override fun run() {
        // Codes 0 to 8 go to named handlers; every other value, including negative ones, falls
        // through to runSessionTask.
        when (type) {
            0 -> runRtspTransportReady()
            1 -> runFormatChanged()
            2 -> runPeriodListUpdate()
            3 -> runMediaSourceEvent()
            4 -> runWorkResultFuture()
            5 -> runGuideShow()
            6 -> runComicUnlockJump()
            7 -> runFeedBitmapCallback()
            8 -> runCallFailure()
            else -> runSessionTask()
        }
    }

    /** 0 — RTSP 传输就绪：记录 transport，必要时注册交错数据监听，再尝试建立轨道 */
    private fun runRtspTransportReady() {
        val listener = (target0 as androidx.media3.exoplayer.rtsp.b_2).c
        val transport = arg0 as String
        val loadInfo = listener.target0 as androidx.media3.exoplayer.rtsp.f_2.d_2
        // The transport string is stored on the load info first, so it is set even when the data
        // channel returns no listener.
        loadInfo.c = transport
        val dataChannel = arg1 as androidx.media3.exoplayer.rtsp.a_2
        val dataListener = dataChannel.j()
        val outer = loadInfo.`this$0`
        if (dataListener != null) {
            val client = outer.q
            val port = dataChannel.e()
            val messageChannel = client.v
            messageChannel.p.put(port, dataListener)
            outer.I = true
        }
        // z on the outer object is called in both cases, whether or not a listener was registered.
        outer.z()
    }

    /** 1 — 将格式变化转发给播放器的事件收集器 */
    private fun runFormatChanged() {
        val outer = target0 as RendererEventDispatcher
        val player = outer.listener.`this$0`
        player.r.C(arg0 as Format, arg1 as androidx.media3.exoplayer.g_2)
    }

    /** 2 — 构建列表后交给处理方 */
    private fun runPeriodListUpdate() {
        val outer = target0 as O_2
        val preloadKeys = (arg0 as com.google.common.collect.x_2.a_2).h()
        outer.c.i(preloadKeys, arg1 as MediaSource.MediaPeriodId)
    }

    /** 3 — 转发媒体源事件 */
    private fun runMediaSourceEvent() {
        val outer =
            (target0 as X_2.a_2).`this$0`
        val eventParameters = arg0 as Pair<*, *>
        outer.h.onDownstreamFormatChanged(
            eventParameters.first as Int,
            eventParameters.second as MediaSource.MediaPeriodId,
            arg1 as MediaLoadData
        )
    }

    /** 4 — WorkResult future Listener */
    private fun runWorkResultFuture() {
        val outer = target0 as androidx.work.impl.l_2
        val future = arg0 as androidx.concurrent.futures.b_2.d_2
        val work = arg1 as J

        // Starts as true, so a future that is interrupted or fails with ExecutionException is
        // reported with reschedule = true.
        var reschedule = true
        try {
            // get blocks this thread until the future has a result.
            reschedule = future.e.get() as Boolean
        } catch (ignored: InterruptedException) {
        } catch (ignored: ExecutionException) {
        }

        // Holding outer.k keeps the identity check, the removal and the listener calls together as
        // one step for other code that also locks k.
        synchronized(outer.k) {
            val id = G_2.n(work.a)
            val workSpecId = id.workSpecId

            // Uses reference equality, so an entry is removed only when the stored object is this
            // exact work; a different object stored under the same id stays in place.
            if (outer.c(workSpecId) === work) {
                outer.b(workSpecId)
            }

            androidx.work.x_2.e()
                .a(
                    androidx.work.impl.l_2.l,
                    "${androidx.work.impl.l_2::class.java.simpleName} $workSpecId executed; reschedule = $reschedule"
                )

            @Suppress("UNCHECKED_CAST")
            for (listener in outer.j as ArrayList<androidx.work.impl.b_2>) {
                listener.a(id, reschedule)
            }
        }
    }

    /** 5 — 当前引导就是该 handle 时取消弹窗，否则释放 */
    private fun runGuideShow() {
        val handle = target0 as GuideHandle
        val lifecycle = arg0 as LifecycleOwner
        val showObserver = arg1 as LifecycleObserver

        // When the handle is the current one, its popup, if there is one, is dismissed as
        // Cancelled. Any other handle is released together with its lifecycle owner and observer.
        if (FeatureGuideManager.getCurrentHandle() === handle) {
            val popup = FeatureGuideManager.getCurrentPopup()
            popup?.dismiss(DismissReason.Cancelled)
        } else {
            FeatureGuideManager.release(handle, lifecycle, showObserver)
        }
    }

    /** 6 — Fragment jumpToPage in comic player */
    private fun runComicUnlockJump() {
        val fragment = target0 as ComicPlayerFragment
        val position = arg0 as ComicUnlockRestorePosition
        val restoreTarget = arg1 as ComicUnlockRestoreTarget

        // If the cache is null or holds no fragment for the chapter id, the jump is skipped
        // without any error.
        val adapter = fragment.readerFragmentCache ?: return
        val chapterFragment = adapter.fragmentsByChapterId[position.chapterId] ?: return

        chapterFragment.jumpToPage(restoreTarget.imageIndex)
    }

    /** 7 — FeedItemBinder 图片加载回调 */
    private fun runFeedBitmapCallback() {
        val outer = target0 as FeedItemBinder
        val binding = arg0 as ItemFeedBinding
        val bitmap = arg1 as Bitmap

        outer.applyBitmap(binding, bitmap)
    }

    /** 8 — retrofit2 请求失败回调 */
    private fun runCallFailure() {
        // The receiver is the enclosing instance of the cast object, and it is passed to c along
        // with the failure.
        val outer = (target0 as retrofit2.h_2.a_2.a).`this$0`

        val responseChannel = arg0 as retrofit2.d_2

        responseChannel.c(
            outer,
            arg1 as Throwable
        )
    }

    /** 会话未释放时执行任务 */
    private fun runSessionTask() {
        val outer = target0 as SessionImpl

        // Returns before the arguments are cast, so a released session never runs the task.
        if (outer.isReleased()) return

        val session = outer.session
        val callback = arg0 as SessionStub.SessionTask
        val command = arg1 as SessionCommands.Command

        callback.run(session, command)
    }
}
