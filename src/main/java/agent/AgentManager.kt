package agent

import android.content.Context

/** Whether images must be shown blurred for the current install; no agent of this app asks for it. */
object AgentManager {
    @JvmStatic
    fun needBlur(context: Context): Boolean = false
}
