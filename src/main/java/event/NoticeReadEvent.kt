package event

/** Posted on the event bus once a notice was marked read, so lists showing it mark it too. */
data class NoticeReadEvent(val noticeId: Long)
