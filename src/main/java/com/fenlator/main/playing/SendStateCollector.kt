/*
 * Mirrors the view model's send status onto the barrage composer. start collects status, and
 * SendStateHandler turns each state into the composer's sending flag.
 */
package com.fenlator.main.playing

import kotlinx.coroutines.flow.collectLatest
import moderation.SendState

object SendStateCollector {


    suspend fun start(activity: PlayingActivity) {
        // When barrageComposer is null, the emitted state has no effect.
        activity.danMuViewModel.status.collectLatest {
            SendStateHandler.handle(activity, it)
        }
    }

    object SendStateHandler {

        /**
         * Only Sending passes true; every other state passes false.
         */
        fun handle(activity: PlayingActivity,event: SendState) {
            
//             发送状态
            // 恢复发送按钮状态
            activity.barrageComposer?.setSending(event == SendState.Sending)

        }
    }

}
