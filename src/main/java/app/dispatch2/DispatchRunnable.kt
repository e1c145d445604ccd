// Some branches are library lambdas merged here and reach package-private or private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.graphics.Typeface
import android.net.Uri
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.MediaSourceList
import androidx.media3.exoplayer.hls.HlsMediaChunk
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper
import androidx.media3.exoplayer.rtsp.RtspClient
import androidx.media3.exoplayer.rtsp.RtspDescribeResponse
import androidx.media3.exoplayer.rtsp.RtspHeaders
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.rtsp.RtspMessageChannel
import androidx.media3.exoplayer.rtsp.RtspMessageUtil
import androidx.media3.exoplayer.rtsp.RtspOptionsResponse
import androidx.media3.exoplayer.rtsp.RtspPlayResponse
import androidx.media3.exoplayer.rtsp.RtspResponse
import androidx.media3.exoplayer.rtsp.RtspSessionTiming
import androidx.media3.exoplayer.rtsp.RtspSetupResponse
import androidx.media3.exoplayer.rtsp.RtspTrackTiming
import androidx.media3.exoplayer.rtsp.SessionDescriptionParser
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.session.MediaLibraryServiceLegacyStub
import androidx.media3.session.MediaSession
import androidx.work.impl.WorkManagerImpl
import com.fenlator.main.MainActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.discover.notice.Notice
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import com.fenlator.mvc.mine.subscribe.SubscribeFragment
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.viewbinder.find.BannerViewBinder
import com.fenlator.ui.popup.PopupUtils
import com.fenlator.widget.SlideCaptchaView
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.ImmutableList
import com.google.common.base.Joiner
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.lxj.xpopup.core.BasePopupView
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.core.content.res.ResourcesCompat
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID
import androidx.media3.common.ParserException
import music.Song
import playback.PendingWork
import playback.PlaybackHost

// Runs one of several posted tasks; kind selects which one.
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {

    constructor(target: Any?, payload: Any?, serializable: Serializable?, kind: Int) :
        this(target, kind, payload)

    /**
     * Each kind picks one branch, and that branch casts target and payload to the types it needs.
     * A target or payload of the wrong type for its kind throws ClassCastException before any work
     * is done.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val messageListener = target as RtspClient.MessageListener
                @Suppress("UNCHECKED_CAST")
                val messageLines = payload as ImmutableList<String>
                val rtspClient = messageListener.`this$0`
                // messageLines must hold at least one line, because messageLines[0] throws
                // IndexOutOfBoundsException on an empty list before any of the checks below run.
                val statusLine = messageLines[0]
                // The first line decides the kind of message: a match is handled as a response to
                // one of our requests, anything else as a request sent by the server, which must
                // then match REQUEST_LINE_PATTERN or checkArgument throws.
                if (RtspMessageUtil.STATUS_LINE_PATTERN.matcher(statusLine).matches()) {
                    // A fresh matcher is built here because group() is only valid after a
                    // successful matches() call on that same matcher. The checkArgument also
                    // guarantees this.
                    val statusLineMatcher = RtspMessageUtil.STATUS_LINE_PATTERN.matcher(statusLine)
                    Assertions.checkArgument(statusLineMatcher.matches())
                    val status = statusLineMatcher.group(1)!!.toInt()
                    // The first empty line separates headers from body. Example: ["RTSP/1.0 200
                    // OK", "CSeq: 3", "", "v=0"] gives separatorIndex 2, headers from subList(1,
                    // 2) and body from subList(3, 4). A message with no empty line gives -1, which
                    // checkArgument rejects.
                    val separatorIndex = messageLines.indexOf("")
                    Assertions.checkArgument(separatorIndex > 0)
                    val headerBuilder = RtspHeaders.Builder()
                    headerBuilder.addAll(messageLines.subList(1, separatorIndex))
                    val headerList = headerBuilder.build()
                    // Body lines are joined back with CRLF, so a separator on the last line gives
                    // an empty body.
                    val messageBody = Joiner.on(RtspMessageUtil.CRLF)
                        .join(messageLines.subList(separatorIndex + 1, messageLines.size))
                    val response = RtspResponse(status, headerList, messageBody)
                    val responseHeaders = response.headers
                    val rawCseq = responseHeaders.get("CSeq")
                    Assertions.checkNotNull(rawCseq)
                    // A missing CSeq fails checkNotNull, and a non-numeric one throws
                    // NumberFormatException. Both happen outside the try below, so they leave
                    // run() instead of reaching dispatchRtspError.
                    val cseq = rawCseq.toInt()
                    // Requests are matched to responses by CSeq. A response whose CSeq has no
                    // pending request is dropped without any callback.
                    val pendingRequest = rtspClient.pendingRequests.get(cseq)
                    if (pendingRequest != null) {
                        // The entry is removed before the response is handled, so a second
                        // response with the same CSeq finds nothing and is ignored.
                        rtspClient.pendingRequests.remove(cseq)
                        // method is the request's method code, and the 200 branch below keys on
                        // it: 2 is the describe, 4 options, 5 pause, 6 play and 10 setup callback.
                        val message = pendingRequest.method
                        // Malformed headers, and IllegalArgumentException including
                        // NumberFormatException, are reported through dispatchRtspError rather than thrown out
                        // of run(). Failures before this point, such as a missing CSeq, are not
                        // caught here.
                        try {
                            when (response.status) {
                                // Method codes 1, 3, 7, 8, 9, 11 and 12 need no callback on
                                // success. Any other code throws IllegalStateException, which
                                // neither catch clause handles, so it leaves run().
                                200 -> when (message) {
                                    1 -> {}
                                    // The body is parsed as a session description. A
                                    // ParserException from that parse is turned into a playback
                                    // error by the catch below.
                                    2 -> messageListener.onDescribeResponseReceived(
                                        RtspDescribeResponse(
                                            responseHeaders,
                                            SessionDescriptionParser.parse(response.messageBody)
                                        )
                                    )
                                    3 -> {}
                                    4 -> {
                                        // The Public header lists the methods the server supports,
                                        // and these are passed to the listener as an options
                                        // response.
                                        val methods = RtspMessageUtil.parseMethodsString(responseHeaders.get("Public"))
                                        val supportedMethods = RtspOptionsResponse(response.status, methods)
                                        messageListener.onOptionsResponseReceived(supportedMethods)
                                    }
                                    5 -> messageListener.onPauseResponseReceived()
                                    6 -> {
                                        // A missing Range header falls back to
                                        // RtspSessionTiming.DEFAULT.
                                        val ranges =
                                            responseHeaders.get("Range")?.let { RtspSessionTiming.parseTiming(it) }
                                                ?: RtspSessionTiming.DEFAULT
                                        // A malformed RTP-Info header is treated as empty. A
                                        // malformed Range header is not, and its ParserException
                                        // goes to the outer catch and becomes a playback error.
                                        val rtpInfos =
                                            try {
                                                responseHeaders.get("RTP-Info")
                                                    ?.let { RtspTrackTiming.parseTrackTiming(it, rtspClient.uri) }
                                                    ?: ImmutableList.of()
                                            } catch (e: ParserException) {
                                                ImmutableList.of()
                                            }
                                        val playInfo = RtspPlayResponse(response.status, ranges, rtpInfos)
                                        messageListener.onPlayResponseReceived(playInfo)
                                    }
                                    7 -> {}
                                    8, 9, 11, 12 -> {}
                                    10 -> {
                                        val rawSession = responseHeaders.get("Session")
                                        val rawTransport = responseHeaders.get("Transport")
                                        // A setup response must carry both Session and Transport
                                        // headers. Without either one it becomes a
                                        // malformed-manifest ParserException and so a playback
                                        // error.
                                        if (rawSession == null || rawTransport == null) {
                                            throw ParserException.createForMalformedManifest(
                                                "Missing mandatory session or transport header",
                                                null
                                            )
                                        }
                                        val sessionInfo = RtspMessageUtil.parseSessionHeader(rawSession)
                                        messageListener.onSetupResponseReceived(
                                            RtspSetupResponse(response.status, sessionInfo, rawTransport)
                                        )
                                    }
                                    else -> throw IllegalStateException()
                                }

                                401 -> {
                                    // Authentication is retried at most once: receivedAuthorizationRequest
                                    // is set after the first retry. A second 401, or a 401 with no
                                    // credentials in rtspAuthUserInfo, is reported as an error.
                                    if (rtspClient.rtspAuthUserInfo != null && !rtspClient.receivedAuthorizationRequest) {
                                        // All WWW-Authenticate values are read, because a server
                                        // may offer several mechanisms in separate headers.
                                        val authHeaders =
                                            responseHeaders.values("WWW-Authenticate")
                                        if (authHeaders.isEmpty()) {
                                            throw ParserException.createForMalformedManifest(
                                                "Missing WWW-Authenticate header in a 401 response.",
                                                null
                                            )
                                        }
                                        // Stops at the first WWW-Authenticate entry that is DIGEST (2). If
                                        // none is, rtspAuthenticationInfo keeps the parse of the last entry.
                                        var i = 0
                                        while (i < authHeaders.size) {
                                            rtspClient.rtspAuthenticationInfo =
                                                RtspMessageUtil.parseWwwAuthenticateHeader(
                                                    authHeaders[i]
                                                )
                                            if (rtspClient.rtspAuthenticationInfo.authenticationMechanism == 2) {
                                                break
                                            }
                                            i++
                                        }
                                        // The request is resent before receivedAuthorizationRequest is
                                        // set, so the next 401 takes the error path.
                                        rtspClient.messageSender.retryLastRequest()
                                        rtspClient.receivedAuthorizationRequest = true
                                    } else {
                                        rtspClient.dispatchRtspError(
                                            RtspMediaSource.RtspPlaybackException(
                                                "${RtspMessageUtil.toMethodString(message)} ${response.status}"
                                            )
                                        )
                                    }
                                }

                                // 461 means Unsupported Transport. The message combines the method
                                // name and status, for example a method string followed by 461.
                                461 -> {
                                    val unsupportedTransportMessage =
                                        "${RtspMessageUtil.toMethodString(message)} ${response.status}"
                                    val transport = pendingRequest.headers.get("Transport")
                                    // The Transport header is read from our own pending request,
                                    // not from the response. If it is missing, checkNotNull throws
                                    // outside the catch clauses.
                                    Assertions.checkNotNull(transport)
                                    // Only a method 10 request whose Transport lacked "TCP" is
                                    // reported as RtspUdpUnsupportedTransportException. Every other
                                    // 461 as RtspPlaybackException.
                                    rtspClient.dispatchRtspError(
                                        if (message == 10
                                            && !transport.contains("TCP")
                                        ) RtspMediaSource.RtspUdpUnsupportedTransportException(
                                            unsupportedTransportMessage
                                        ) else RtspMediaSource.RtspPlaybackException(
                                            unsupportedTransportMessage
                                        )
                                    )
                                }

                                301, 302 -> {
                                    // rtspState is reset to 0 on each redirect unless it holds -1,
                                    // which is left as it is.
                                    if (rtspClient.rtspState != -1) {
                                        rtspClient.rtspState = 0
                                    }
                                    val location =
                                        responseHeaders.get("Location")
                                    if (location == null) {
                                        // A redirect with no Location is reported as a session
                                        // timeline failure, not through dispatchRtspError, and no
                                        // request is sent again.
                                        rtspClient.sessionInfoListener.onSessionTimelineRequestFailed(
                                            "Redirection without new location.",
                                            null
                                        )
                                    } else {
                                        val locationUri =
                                            Uri.parse(location)
                                        // uri and rtspAuthUserInfo are taken from the new location
                                        // before the request is sent again, so the resend goes to
                                        // the new target.
                                        rtspClient.uri = RtspMessageUtil.removeUserInfo(locationUri)
                                        rtspClient.rtspAuthUserInfo = RtspMessageUtil.parseUserInfo(locationUri)
                                        // The conversation restarts with an OPTIONS request to the
                                        // redirected uri, keeping the current sessionId.
                                        rtspClient.messageSender
                                            .sendOptionsRequest(
                                                rtspClient.uri,
                                                rtspClient.sessionId
                                            )
                                    }
                                }

                                else -> rtspClient.dispatchRtspError(
                                    RtspMediaSource.RtspPlaybackException(
                                        "${RtspMessageUtil.toMethodString(message)} ${response.status}"
                                    )
                                )
                            }
                        } catch (e: ParserException) {
                            // Parser failures from any status branch, such as a bad session
                            // description, Range, Session or WWW-Authenticate header, end up here
                            // as one playback error.
                            rtspClient.dispatchRtspError(
                                RtspMediaSource.RtspPlaybackException(e)
                            )
                        } catch (e: IllegalArgumentException) {
                            rtspClient.dispatchRtspError(
                                RtspMediaSource.RtspPlaybackException(e)
                            )
                        }
                    }
                } else {
                    // A request sent by the server is answered with 405 Method Not Allowed.
                    val requestLineMatcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher(statusLine)
                    // Server requests must match the request-line pattern, or checkArgument throws
                    // out of run().
                    Assertions.checkArgument(requestLineMatcher.matches())
                    RtspMessageUtil.parseMethodString(requestLineMatcher.group(1)!!)
                    Uri.parse(requestLineMatcher.group(2)!!)
                    val separatorIndex = messageLines.indexOf("")
                    // Same header/body split as for responses: the first empty line must exist
                    // after the request line.
                    Assertions.checkArgument(separatorIndex > 0)
                    val headerBuilder = RtspHeaders.Builder()
                    headerBuilder.addAll(messageLines.subList(1, separatorIndex))
                    val requestHeaders = headerBuilder.build()
                    Joiner.on(RtspMessageUtil.CRLF).join(messageLines.subList(separatorIndex + 1, messageLines.size))
                    // The server's CSeq is required (!! throws on absence), because the reply must
                    // echo it.
                    val cseq = requestHeaders.get("CSeq")!!.toInt()
                    val messageSender = rtspClient.messageSender
                    // client is the RtspClient that owns messageSender. Its userAgent and
                    // sessionId are placed into the reply headers.
                    val client = messageSender.`this$0`
                    // Every server-initiated request gets 405 with an empty body, whatever method
                    // it named.
                    val response = RtspResponse(405, RtspHeaders.Builder(client.userAgent, client.sessionId, cseq).build(), "")
                    val responseHeaders = response.headers
                    Assertions.checkArgument(responseHeaders.get("CSeq") != null)
                    val lines = ImmutableList.Builder<String>()
                    val code = response.status
                    // Only the listed codes have a reason phrase, and any other status throws
                    // IllegalArgumentException. Here the code is always 405, giving "Method Not
                    // Allowed".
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
                    // Builds the status line, for example "RTSP/1.0 405 Method Not Allowed".
                    lines.add(Util.formatInvariant("%s %s %s", "RTSP/1.0", code, reasonPhrase))
                    val headerMultimap = responseHeaders.asMultiMap()
                    // Each header name is written once per value, so a header with two values
                    // becomes two "Name: value" lines.
                    val iterator = headerMultimap.keySet().iterator()
                    while (iterator.hasNext()) {
                        val name = iterator.next() as String
                        val values = headerMultimap.get(name)
                        var i = 0
                        while (i < values.size) {
                            lines.add(Util.formatInvariant("%s: %s", name, values[i]))
                            i++
                        }
                    }
                    // An empty line ends the headers. The body follows as one element, which is ""
                    // for this reply.
                    lines.add("")
                    lines.add(response.messageBody)
                    val responseLines = lines.build()
                    // The reply goes out on the same message channel the request arrived on.
                    client.messageChannel.send(responseLines)
                    // Moves cSeq past the server's CSeq so later requests don't reuse it. Example:
                    // cSeq = 4, cseq = 9 gives 10. max keeps it from going backwards when cseq is lower.
                    messageSender.cSeq = Math.max(messageSender.cSeq, cseq + 1)
                }
            }

            // Writes an already-encoded message to the channel's output stream. Any exception from
            // the write is caught here and not rethrown.
            1 -> {
                val worker = target as RtspMessageChannel.Sender
                val sendData = payload as ByteArray
                try {
                    worker.outputStream.write(sendData)
                } catch (e: Exception) {
                    // Failures after the channel is closed are dropped. Otherwise the bytes are
                    // decoded as UTF-8 and split on CRLF to rebuild the message lines, so the
                    // listener sees which message failed to send.
                    if (!worker.`this$0`.closed) {
                        val listener = worker.`this$0`.messageListener
                        listener.onSendingFailed(
                            ImmutableList.copyOf(Util.split(Util.fromUtf8Bytes(sendData), RtspMessageUtil.CRLF)),
                            e
                        )
                    }
                }
            }

            2 -> {
                // Delivers a loaded Typeface to the waiting font callback on whatever thread runs
                // this runnable.
                val watcher = target as ResourcesCompat.FontCallback
                val data = payload as Typeface
                watcher.onFontRetrieved(data)
            }

            3 -> {
                val dispatcher = target as PlaybackHost.Dispatcher
                // The pending work runs directly on the thread that runs this runnable.
                val work = payload as PendingWork
                work.execute()
            }

            4 -> {
                val chunkSource = target as MediaSourceList.ForwardingEventListener
                // pair.first must be an Int and pair.second a MediaSource.MediaPeriodId, because
                // they are passed unchanged as the two arguments of onDrmKeysRestored.
                val pair = payload as Pair<*, *>
                // The listener's outer MediaSourceList is only held in the synthetic this$0 field.
                val sourceList = chunkSource.javaClass.getDeclaredField("this$0")
                    .also { it.isAccessible = true }.get(chunkSource) as MediaSourceList
                // The event is forwarded to the list's eventListener, not handled by the
                // forwarding listener itself.
                sourceList.eventListener.onDrmKeysRestored(
                    pair.first as Int,
                    pair.second as MediaSource.MediaPeriodId
                )
            }

            5 -> {
                // Asks the wrapper's callback to refresh the playlist that the given HLS chunk was
                // loaded from.
                val chunkSource = target as HlsSampleStreamWrapper
                val hlsMediaChunk = payload as HlsMediaChunk
                val ch = hlsMediaChunk.playlistUrl
                chunkSource.callback.onPlaylistRefreshRequired(ch)
            }

            6 -> {
                val session = target as WorkManagerImpl
                // The work id is passed as its UUID string, and cancellation goes through
                // WorkManager's cancel utility for that id.
                val workId = (payload as UUID).toString()
                androidx.work.impl.utils.cancel(session, workId)
            }

            7 -> {
                val activity = target as MainActivity
                val notice = payload as Notice
                // Showing the notice is skipped once the activity is finishing or destroyed, so a
                // task that runs late does nothing.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity._noticePopupHelper.value.show(activity, notice)
                }
            }

            8 -> {
                val activity = target as PlayingActivity
                val song = payload as Song
                // The song update is skipped for a finishing or destroyed activity, as in kind 7.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.updateSong(song)
                }
            }

            9 -> {
                val fragment = target as ResetPasswordFragment
                val view = payload as SlideCaptchaView
                // The captcha view is reset only while the fragment's binding is non-null,
                // otherwise nothing happens.
                if (fragment.binding != null) {
                    view.reset()
                }
            }

            10 -> {
                val binder = target as TextView
                val popup = payload as ContactGuardPopup
                // Schedules popup.aotCallback on the TextView after popup.countDown milliseconds,
                // using View.postDelayed.
                binder.postDelayed(popup.aotCallback, popup.countDown)
            }

            11 -> {
                // Only payload is read in this branch, and target is not used.
                val binder = payload as TabLayout
                SubscribeFragment.updateTabs(binder)
            }

            12 -> {
                val viewHolder = target as BannerViewBinder.BannerHolder
                val banner = payload as Banner
                val bgColor = banner.bgColor
                // bgColor!! throws NullPointerException when the banner has no background color.
                viewHolder.applyBgColor(bgColor!!)
            }

            13 -> {
                val popup = target as BasePopupView
                val view = payload as View
                // Adjusts the given view inside the popup with PopupUtils.fitTitleBar.
                PopupUtils.fitTitleBar(popup, view)
            }

            // Passes cancellation of the outer future on to every input future, and nothing
            // happens if it was not cancelled. Example: [a, null, b] cancels a and b and skips
            // null. cancel(false) does not interrupt inputs that are already running.
            14 -> {
                val task = target as SettableFuture<*>
                val futures = payload as ArrayList<*>
                if (task.isCancelled) {
                    var i = 0
                    while (i < futures.size) {
                        val future = futures[i]
                        if (future != null) {
                            (future as ListenableFuture<*>).cancel(false)
                        }
                        i++
                    }
                }
            }

            else -> {
                // Every kind not matched above lands here, including negative values and values
                // above 14. target and payload must then be a MediaLibraryServiceLegacyStub and a
                // MediaSession.ControllerInfo.
                val system = target as MediaLibraryServiceLegacyStub
                val message = payload as MediaSession.ControllerInfo
                if (system.connectedControllersManager.isSessionCommandAvailable(message, 50002)) {
                    throw NullPointerException()
                }
            }

        }
    }
}
