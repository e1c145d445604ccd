/*
 * Reacts to the outcome of sending a barrage. start collects danMuViewModel._barrageResult and
 * passes each result to SendResultHandler.handle. On success for the chapter now playing, the
 * handler draws the new item, resets the composer if it belongs to that chapter, clears the saved
 * draft and shows a toast. On failure, it ends the composer's sending state and shows the error.
 * Any other result type is ignored.
 */
package com.fenlator.main.playing

import android.content.res.Configuration
import android.view.View
import barrage.BarrageItemBean
import com.fenlator.R
import com.fenlator.utils.MediaUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest
import moderation.ChapterContentResult
import app.settings.AppSettings

object SendResultCollector {


    suspend fun start(activity: PlayingActivity) {
        activity.danMuViewModel._barrageResult.collectLatest {
            SendResultHandler.handle(activity, it)
        }
    }

    object SendResultHandler {

        fun handle(activity: PlayingActivity, result: ChapterContentResult) {
//             弹幕发送结果
            when (result) {
                is ChapterContentResult.Success -> {
                    // 显示成功提示
                    val currentSongId = (activity.playerService.currentSong.value)?.let {it ->
                        MediaUtils.getChapterId(it)
                    }
                    // A null current song, or a result for a different chapter, skips the whole
                    // success path, including the composer reset and the toast.
                    if (currentSongId!=null && currentSongId == result.chapterId){
                        // The item is built from the result's second and content and drawn with
                        // the flag true.
                        activity.addDanmaku(true, BarrageItemBean(
                            result.second,
                            content = result.content
                        ))

                        // takeIf resets the composer only when it was opened for the result's
                        // chapter; otherwise the composer is left as it is.
                        activity.barrageComposer?.takeIf { activity.barrageChapterId == result.chapterId }
                            ?.apply {
                                setSending(false)
                                binding.barrageInput.isEnabled = true
                                binding.barrageInput.text?.clear()
                                binding.barrageError.visibility = View.GONE
                                binding.barrageSend.setText(R.string.send_danmuku)
                                updateSendState()
                                binding.barrageInput.requestFocus()
                            }
                        // The draft is cleared even when there is no composer to reset.
                        activity.barrageDraft = ""

                        ToastUtils.showShort(
                            activity.getString(
                                if (AppSettings.playerDanmakuEnabled && (activity.isCoverMode ||activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)){
                                    R.string.send_danmuku_success
                                }
                                else {
                                    R.string.send_currency_success
                                }
                            )
                        )
                        
                    }
                }
                is ChapterContentResult.Failure -> {
                    // The same chapter check applies, so a failure for another chapter leaves the
                    // composer unchanged.
                    activity.barrageComposer?.takeIf { activity.barrageChapterId == result.chapterId }
            ?.apply {
                        setSending(false)
                        // A null message falls back to the send_failed string.
                        showError(result.message?:activity.getString(R.string.send_failed))
                    }
                }
                
                else -> {
                }
            }

        }
    }

}
