/*
 * Keeps the danmaku shown in PlayingActivity in step with the view model's barrage list. start
 * collects danMuViewModel.barrages and hands each emitted list to DanMuListHandler.handle. The
 * handler clears the activity's stored items and the danmaku view, may resume the view, and then
 * adds every item again.
 */
package com.fenlator.main.playing

import android.util.Log
import barrage.BarrageItemBean
import com.fenlator.service.PlaybackState
import kotlinx.coroutines.flow.collectLatest
import app.settings.AppSettings

object DanMuListCollector {


    suspend fun start(activity: PlayingActivity) {
        activity.danMuViewModel.barrages.collectLatest {
            DanMuListHandler.handle(activity, it)
        }
    }

    object DanMuListHandler {

        suspend fun  handle(activity: PlayingActivity, danmaku: List<BarrageItemBean>) {

            // An empty list returns before anything is cleared, so the danmaku already on screen
            // stay.
            if (danmaku.isEmpty()) {
                return
            }
            Log.i(activity.tag,
                danmaku.toString()
            )
            // Clearing first keeps danmakuItems equal to the latest list instead of growing with
            // each emission.
            activity.danmakuItems.clear()
//            清除之前的弹幕
            activity.danmakuView?.removeAllDanmakus(true)
//            对新数据进行加工并添加到弹幕中
            val danmakuState = activity.playerService.eventFlow.value
            Log.i(activity.tag,
                danmakuState.toString()
            )
            // resume() runs only when danmaku are enabled and playback is Stopped, before any item is
            // added.
            if (AppSettings.playerDanmakuEnabled && danmakuState==PlaybackState.StoppedState.INSTANCE){
                Log.i(activity.tag,"initDanMuKu:  开始播放")
                activity.danmakuView?.resume()
            }
            activity.danmakuItems.addAll(danmaku)
            // Each item is drawn with the flag false.
            for (i in  danmaku){
                activity.addDanmaku(false, i)
            }

        }
    }

}
