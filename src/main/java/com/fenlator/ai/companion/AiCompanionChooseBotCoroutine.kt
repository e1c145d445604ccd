/*
 * Runs when this bot is picked: loads the entry at index in the activity's bots list into the
 * activity.
 */
package com.fenlator.ai.companion

class AiCompanionChooseBotCoroutine(private val activity: AiCompanionActivity, private val index: Int) {

    suspend fun invokeSuspend() {
        activity.loadBot(activity.bots.get(index))
    }

}
