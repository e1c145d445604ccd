package app.dispatch2

import android.graphics.Typeface
import android.net.Uri
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.X_2
import androidx.media3.exoplayer.hls.m_2
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.rtsp.d_2
import androidx.media3.exoplayer.rtsp.e_2
import androidx.media3.exoplayer.rtsp.g_2
import androidx.media3.exoplayer.rtsp.h_2
import androidx.work.impl.C_2
import com.fenlator.main.MainActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.discover.notice.NoticePopup
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import com.fenlator.mvc.mine.subscribe.SubscribeFragment
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.viewbinder.find.BannerViewBinder
import com.fenlator.ui.popup.PopupUtils
import com.fenlator.widget.SlideCaptchaView
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.a_2
import com.google.common.util.concurrent.p_2
import com.google.common.util.concurrent.t_2
import com.lxj.xpopup.core.BasePopupView
import common.Checks
import common.Util
import androidx.core.content.res.ResourcesCompat
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID
import media.MalformedDataException
import androidx.media3.common.MediaItem
import messaging.MessageHost
import messaging.Messages
import playback.PendingWork
import playback.PlaybackHost
import sources.SourceRegistry
import text.LineJoiner
import workutil.WorkCancellation

// Runs one of several posted tasks; kind selects which one.
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * Same as the primary constructor, with kind taken last.
     */
    constructor(target: Any?, payload: Any?, serializable: Serializable?, kind: Int) :
        this(target, kind, payload)

    /**
     * Each branch casts target and payload to its own types, so a mismatch with kind throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val messageListener = target as d_2.b_2
                @Suppress("UNCHECKED_CAST")
                val messageLines = payload as ImmutableList<String>
                val rtspClient = messageListener.`this$0`
                val statusLine = messageLines[0]
                // The first line decides the kind of message: a match is handled as a response to
                // one of our requests, anything else as a request sent by the server, which must
                // then match h_2.a or checkArgument throws.
                if (h_2.b.matcher(statusLine).matches()) {
                    // A fresh matcher is matched again because group() needs a successful match on
                    // the same matcher object.
                    val statusLineMatcher = h_2.b.matcher(statusLine)
                    Checks.checkArgument(statusLineMatcher.matches())
                    val status = statusLineMatcher.group(1)!!.toInt()
                    // The first empty line splits headers from body. It must be past index 0, and
                    // a message with no empty line gives -1, so both fail the check. Example:
                    // ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] gives index 2, headers ["CSeq: 3"]
                    // and body "v=0".
                    val separatorIndex = messageLines.indexOf("")
                    Checks.checkArgument(separatorIndex > 0)
                    val headerBuilder = e_2.a_2()
                    headerBuilder.b(messageLines.subList(1, separatorIndex))
                    val headerList = e_2(headerBuilder)
                    val messageBody = LineJoiner(h_2.h)
                        .join(messageLines.subList(separatorIndex + 1, messageLines.size))
                    val response = RtspResponse(status, headerList, messageBody)
                    val responseHeaders = response.headers as e_2
                    // CSeq is mandatory. A non-numeric value throws NumberFormatException from
                    // toInt().
                    val rawCseq = responseHeaders.c("CSeq")
                    Checks.checkNotNull(rawCseq)
                    val cseq = rawCseq.toInt()
                    // Responses are matched to requests by CSeq. A response with no pending entry
                    // is dropped. The entry is removed before handling, so a second response with
                    // the same CSeq is ignored.
                    val pendingRequest = d_2.h(rtspClient).get(cseq) as RtspRequest?
                    if (pendingRequest != null) {
                        d_2.h(rtspClient).remove(cseq)
                        val message = pendingRequest.method
                        // Malformed headers, and IllegalArgumentException including
                        // NumberFormatException, are reported through d_2.e rather than thrown out
                        // of run(). Failures before this point, such as a missing CSeq, are not
                        // caught here.
                        try {
                            when (response.status) {
                                200 -> when (message) {
                                    1 -> {}
                                    2 -> messageListener.a(
                                        DescribeResponse(
                                            responseHeaders,
                                            SessionDescriptionParser.parse(response.body as String)
                                        )
                                    )
                                    3 -> {}
                                    4 -> {
                                        // The Public header lists the methods the server accepts.
                                        val methods = h_2.b(responseHeaders.c("Public"))
                                        val supportedMethods = OptionsResponse()
                                        supportedMethods.methods = ImmutableList.copyOf(methods)
                                        messageListener.b(supportedMethods)
                                    }
                                    5 -> messageListener.c()
                                    6 -> {
                                        // A missing Range header falls back to
                                        // SessionTiming.DEFAULT.
                                        val ranges =
                                            responseHeaders.c("Range")?.let { SessionTiming.parse(it) }
                                                ?: SessionTiming.DEFAULT
                                        // A missing or malformed RTP-Info header gives an empty
                                        // list instead of failing the PLAY response.
                                        val rtpInfos =
                                            try {
                                                responseHeaders.c("RTP-Info")
                                                    ?.let { TrackTiming.parse(d_2.b(rtspClient), it) }
                                                    ?: ImmutableList.of()
                                            } catch (e: MalformedDataException) {
                                                ImmutableList.of()
                                            }
                                        val playInfo = PlayResponse(0)
                                        playInfo.sessionTiming = ranges
                                        playInfo.trackTimings = ImmutableList.copyOf(rtpInfos)
                                        messageListener.d(playInfo)
                                    }
                                    7 -> {}
                                    8, 9, 11, 12 -> {}
                                    10 -> {
                                        val rawSession = responseHeaders.c("Session")
                                        val rawTransport = responseHeaders.c("Transport")
                                        // Both Session and Transport are required. Without either,
                                        // the response is reported as malformed.
                                        if (rawSession == null || rawTransport == null) {
                                            throw MalformedDataException.createMalformed(
                                                "Missing mandatory session or transport header",
                                                null
                                            )
                                        }
                                        val sessionInfo = h_2.c(rawSession)
                                        messageListener.e(androidx.media3.exoplayer.rtsp.i(sessionInfo))
                                    }
                                    else -> throw IllegalStateException()
                                }

                                401 -> {
                                    // Authentication is retried at most once: D is set after the
                                    // first retry. A second 401, or a 401 with no credentials in
                                    // w, is reported as an error.
                                    if (rtspClient.w != null && !rtspClient.D) {
                                        val authHeaders =
                                            responseHeaders.a.e(e_2.b("WWW-Authenticate"))
                                        if (authHeaders.isEmpty()) {
                                            throw MalformedDataException.createMalformed(
                                                "Missing WWW-Authenticate header in a 401 response.",
                                                null
                                            )
                                        }
                                        // Stops at the first WWW-Authenticate entry whose parsed a
                                        // is 2. If none is, A keeps the parse of the last entry.
                                        var i = 0
                                        while (i < authHeaders.size) {
                                            rtspClient.A =
                                                h_2.e(
                                                    authHeaders[i]
                                                )
                                            if (rtspClient.A.a == 2) {
                                                break
                                            }
                                            i++
                                        }
                                        // The request is resent before D is set, so the next 401
                                        // takes the error path.
                                        d_2.a(rtspClient).b()
                                        rtspClient.D = true
                                    } else {
                                        d_2.e(
                                            rtspClient,
                                            RtspMediaSource.b_2(
                                                "${h_2.h(message)} ${response.status}"
                                            )
                                        )
                                    }
                                }

                                461 -> {
                                    val unsupportedTransportMessage =
                                        "${h_2.h(message)} ${response.status}"
                                    val transport = pendingRequest.headers.c("Transport")
                                    Checks.checkNotNull(transport)
                                    // Only a method 10 request whose Transport lacked "TCP" is
                                    // reported through c_2. Every other 461 goes through b_2.
                                    d_2.e(
                                        rtspClient,
                                        if (message == 10
                                            && !transport.contains("TCP")
                                        ) RtspMediaSource.c_2(
                                            unsupportedTransportMessage
                                        ) else RtspMediaSource.b_2(
                                            unsupportedTransportMessage
                                        )
                                    )
                                }

                                301, 302 -> {
                                    // B is reset to 0 on each redirect unless it holds -1, which
                                    // is left as it is.
                                    if (rtspClient.B != -1) {
                                        rtspClient.B = 0
                                    }
                                    val location =
                                        responseHeaders.c("Location")
                                    if (location == null) {
                                        rtspClient.c.c(
                                            "Redirection without new location.",
                                            null
                                        )
                                    } else {
                                        val locationUri =
                                            Uri.parse(location)
                                        // u and w are taken from the new location before the
                                        // request is sent again, so the resend goes to the new
                                        // target.
                                        rtspClient.u = h_2.f(locationUri)
                                        rtspClient.w = h_2.d(locationUri)
                                        d_2.a(rtspClient)
                                            .c(
                                                d_2.b(rtspClient),
                                                rtspClient.x
                                            )
                                    }
                                }

                                else -> d_2.e(
                                    rtspClient,
                                    RtspMediaSource.b_2(
                                        "${h_2.h(message)} ${response.status}"
                                    )
                                )
                            }
                        } catch (e: MalformedDataException) {
                            d_2.e(
                                rtspClient,
                                RtspMediaSource.b_2(e)
                            )
                        } catch (e: IllegalArgumentException) {
                            d_2.e(
                                rtspClient,
                                RtspMediaSource.b_2(e)
                            )
                        }
                    }
                } else {
                    // A request sent by the server is answered with 405 Method Not Allowed.
                    val requestLineMatcher = h_2.a.matcher(statusLine)
                    Checks.checkArgument(requestLineMatcher.matches())
                    h_2.a(requestLineMatcher.group(1)!!)
                    Uri.parse(requestLineMatcher.group(2)!!)
                    val separatorIndex = messageLines.indexOf("")
                    Checks.checkArgument(separatorIndex > 0)
                    val headerBuilder = e_2.a_2()
                    headerBuilder.b(messageLines.subList(1, separatorIndex))
                    val requestHeaders = headerBuilder.c()
                    LineJoiner(h_2.h).join(messageLines.subList(separatorIndex + 1, messageLines.size))
                    // The request must carry CSeq, or !! throws NullPointerException.
                    val cseq = requestHeaders.c("CSeq")!!.toInt()
                    val messageSender = rtspClient.t
                    val client = messageSender.`this$0`
                    // The 405 reply echoes the request's CSeq and has an empty body.
                    val response = RtspResponse(405, e_2.a_2(cseq, client.p, client.x).c(), "")
                    val responseHeaders = response.headers as e_2
                    Checks.checkArgument(responseHeaders.c("CSeq") != null)
                    val lines = x_2.a_2<String>()
                    val code = response.status
                    // Any status not listed here throws IllegalArgumentException. This path always
                    // passes 405, giving "Method Not Allowed".
                    val reasonPhrase = when (code) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    // Produces a status line such as "RTSP/1.0 405 Method Not Allowed".
                    lines.d(Util.formatInvariant("%s %s %s", "RTSP/1.0", code, reasonPhrase))
                    val headerMultimap = responseHeaders.a()
                    // One line is written per value, so a header with two values produces two
                    // "Name: value" lines.
                    val iterator = headerMultimap.d().s_3()
                    while (iterator.hasNext()) {
                        val name = iterator.next() as String
                        val values = headerMultimap.e(name)
                        var i = 0
                        while (i < values.size) {
                            lines.d(Util.formatInvariant("%s: %s", name, values[i]))
                            i++
                        }
                    }
                    // The empty line separates headers from body, matching the split used when
                    // parsing. With the empty body the final line is "".
                    lines.d("")
                    lines.d(response.body as String)
                    val responseLines = lines.h()
                    client.v.b(responseLines)
                    // Moves a past the server's CSeq so later requests don't reuse it. Example: a
                    // = 4, cseq = 9 gives 10. max keeps a from going backwards when cseq is lower.
                    messageSender.a = Math.max(messageSender.a, cseq + 1)
                }
            }

            1 -> {
                val worker = target as g_2.e_2
                val sendData = payload as ByteArray
                try {
                    worker.c.write(sendData)
                } catch (e: Exception) {
                    if (!worker.`this$0`.s) {
                        val listener = worker.`this$0`.c
                    }
                }
            }

            2 -> {
                val watcher = target as ResourcesCompat.FontCallback
                val data = payload as Typeface
                watcher.onFontRetrieved(data)
            }

            3 -> {
                val dispatcher = target as PlaybackHost.Dispatcher
                val work = payload as PendingWork
                work.execute()
            }

            4 -> {
                val chunkSource = target as X_2.a_2
                val pair = payload as Pair<*, *>
                // pair.first may be null, since it is cast to Int?.
                chunkSource.`this$0`.h.onPeriodEvent(
                    pair.first as Int?,
                    pair.second as SourceRegistry.PeriodKey
                )
            }

            5 -> {
                val chunkSource = target as m_2
                val hlsMediaChunk = payload as androidx.media3.exoplayer.hls.i
                val ch = hlsMediaChunk.m
                chunkSource.p.`this$0`.e.q.get(ch).c(true)
            }

            6 -> {
                val session = target as C_2
                val workId = (payload as UUID).toString()
                WorkCancellation.cancel(session, workId)
            }

            7 -> {
                val activity = target as MainActivity
                val notice = payload as NoticePopup
                // The runnable can run after the activity has started finishing. The popup is then
                // skipped.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.noticePopupHelper.show(activity, notice)
                }
            }

            8 -> {
                val activity = target as PlayingActivity
                val song = payload as MediaItem
                // The song is not applied to a finishing or destroyed activity.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    PlayingActivity.updateControls(activity, song)
                }
            }

            9 -> {
                val fragment = target as ResetPasswordFragment
                val view = payload as SlideCaptchaView
                // binding is null once the fragment's view is gone. The captcha is only reset
                // while it is set.
                if (fragment.getBinding() != null) {
                    view.reset()
                }
            }

            10 -> {
                val binder = target as TextView
                val popup = payload as ContactGuardPopup
                // postDelayed takes milliseconds, so countDown is a delay in ms.
                binder.postDelayed(popup.aotCallback, popup.countDown)
            }

            11 -> {
                val binder = payload as TabLayout
                SubscribeFragment.updateTabs(binder)
            }

            12 -> {
                val viewHolder = target as BannerViewBinder.ViewHolder
                val banner = payload as Banner
                val bgColor = banner.bgColor
                // bgColor must be set, or !! throws NullPointerException.
                viewHolder.applyBgColor(bgColor!!)
            }

            13 -> {
                val popup = target as BasePopupView
                val view = payload as View
                PopupUtils.fitTitleBar(popup, view)
            }

            14 -> {
                val task = target as t_2<*>
                val futures = payload as ArrayList<*>
                if (task.c is a_2.b_2) {
                    var i = 0
                    while (i < futures.size) {
                        val future = futures[i]
                        if (future != null) {
                            (future as p_2<*>).cancel(false)
                        }
                        i++
                    }
                }
            }

            else -> {
                val system = target as MessageHost
                val message = payload as Messages.Message
                if (system.dispatcher.dispatch(message, 50002)) {
                    throw NullPointerException()
                }
            }

        }
    }
}
