package moderation

/** Whether a danmaku is being sent: the composer's send button is usable only while idle. */
sealed class SendState {
    object Idle : SendState()
    object Sending : SendState()
}
